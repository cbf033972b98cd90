/*
 * Part of the stand-in shop server (see ShopServer): the member's yimei value and level (its
 * records, the level period, the upgrade centre), the upgrade missions, the exchange of yimei value
 * for goods, activities and rights cards with the offline check of activity codes, and the older
 * points mall (member_points).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PointsApi extends Api {

    static final long DAY = 86400;

    PointsApi(ShopServer s) {
        super(s);
        // ---- yimei value and level ----
        on("yimei_upgrade/get_yimei_value", r -> {
            JsonObject m = member(r);
            int wait = 0;
            for (JsonObject l : where("yimei_log", "member_id", str(m, "member_id"))) {
                wait += "3".equals(str(l, "state")) ? (int) num(l, "change_value") : 0;
            }
            return ok(obj("yimei_value", str(m, "yimei_value"), "invalid_value", "", "wait_valid", wait > 0 ? String.valueOf(wait) : ""));
        });
        on("yimei_upgrade/get_yimei_value_list", r -> {
            // type 1 all, 2 gained, 3 spent, 4 not yet valid, 5 expired.
            JsonObject m = member(r);
            String type = r.get("type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject l : where("yimei_log", "member_id", str(m, "member_id"))) {
                String st = str(l, "state");
                double v = num(l, "change_value");
                boolean keep = "2".equals(type) ? "1".equals(st) && v > 0 : "3".equals(type) ? v < 0 : "4".equals(type) ? "3".equals(st)
                        : "5".equals(type) ? "2".equals(st) : true;
                if (keep) {
                    list.add(0, l);
                }
            }
            return page(r, list, "list");
        });
        on("member_yimei_value/getMemberValueInfo", r -> {
            JsonObject m = member(r);
            int level = (int) num(m, "member_level");
            int value = (int) num(m, "yimei_value");
            long[] p = period(m);
            JsonObject left = new JsonObject(), right = new JsonObject();
            if (level > 0) {
                int keep = keepValue(level);
                left = obj("down_level_title", new String[]{"普通会员", "普通会员", "VIP"}[level], "keep_value", keep,
                        "keep_lack_value", Math.max(0, keep - value), "keep_day", day(p[1]));
            }
            if (level < 2) {
                int need = upValue(level);
                String up = level == 0 ? "VIP" : "VP";
                right = obj("up_level_title", up, "upgrade_level", up, "upgrade_value", need, "upgrade_lack_value", Math.max(0, need - value));
            }
            return ok(obj("left", left, "current", obj("member_level_title", levelName(m), "yimei_value", value, "right_day", day(p[0])),
                    "right", right));
        });
        on("mapi/member/MemberProgressBar", r -> {
            JsonObject m = member(r);
            int level = (int) num(m, "member_level");
            int need = level == 0 ? upValue(0) : keepValue(level);
            int value = (int) num(m, "yimei_value");
            long[] p = period(m);
            return ok(obj("member_info", obj("need_value", need, "current_yimei_value", value, "lack_value", Math.max(0, need - value),
                    "member_level", levelName(m), "is_forever", false, "right_day", day(p[0]), "keep_day", day(p[1]))));
        });
        on("member_account/getMemberCenter", r -> {
            member(r);
            return ok(obj("member_center", str(config(), "member_center_special")));
        });
        on("yimei_upgrade/upgrade_center", r -> {
            member(r);
            return ok(config().getAsJsonObject("upgrade_center"));
        });
        on("mapi/mission/getUpgradeImage", r -> {
            member(r);
            return ok(obj("image_url", s.url() + "/img/upgrade_" + ("2".equals(r.get("type")) ? "vp" : "vip") + ".png"));
        });

        // ---- missions ----
        on("mapi/mission/getMissionList", r -> {
            JsonObject m = member(r);
            JsonArray list = new JsonArray();
            for (JsonObject mi : rows("missions")) {
                list.add(missionRow(m, mi));
            }
            return ok(obj("list", list));
        });
        on("mapi/mission/finishMission", r -> {
            JsonObject m = member(r);
            if (r.get("config_id").isEmpty()) {
                // An act reported by its type only (an evaluation, a share): the tasks it counts
                // for are checked, and awarded when complete.
                for (JsonObject x : where("missions", "mission_type", r.get("mission_type"))) {
                    missionRow(m, x);
                }
                return done();
            }
            JsonObject mi = find("missions", "config_id", r.get("config_id"));
            if (mi == null || !str(mi, "mission_type").equals(r.get("mission_type"))) {
                throw fail("任务不存在");
            }
            int type = (int) num(mi, "mission_type");
            JsonObject row = missionRow(m, mi);
            int st = (int) num(row, "status");
            if (type == 1) {
                if (st == 1) {
                    throw fail("今天已经签到过了");
                }
                award(m, mi);
            } else if (type == 5 && "1".equals(r.get("apply"))) {
                if (st != 0) {
                    throw fail("您已报名该任务");
                }
                insert("mission_log", "log_id", obj("member_id", str(m, "member_id"), "config_id", str(mi, "config_id"), "status", 1,
                        "apply_time", now()));
            } else if (type == 5) {
                if (st != 2) {
                    throw fail("任务尚未完成");
                }
                missionLog(m, mi).addProperty("status", 3);
                yimei(m, (int) num(mi, "yimei_value"), "完成任务", str(mi, "mission_type_name"));
            } else {
                throw fail("完成任务后易美值自动发放");
            }
            return done();
        });

        // ---- exchange of yimei value ----
        on("member_exchange/exchange_home", r -> {
            // type 1 lists goods and rights cards, type 2 activities; sort point_asc / point_desc.
            JsonObject m = member(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject ex : rows("exchanges")) {
                boolean activity = num(ex, "type") == 2;
                if (activity == "2".equals(r.get("type"))) {
                    list.add(exchangeRow(ex));
                }
            }
            if (r.get("sort").startsWith("point_")) {
                Collections.sort(list, (a, b) -> Double.compare(num(a, "point"), num(b, "point")) * ("point_desc".equals(r.get("sort")) ? -1 : 1));
            }
            JsonObject o = page(r, list, "list", "member_info", obj("member_avatar", str(m, "member_avatar"), "member_nickname", str(m, "member_name"),
                    "yimei_value", str(m, "yimei_value")), "page_id", str(config(), "yimei_rule_special"));
            o.getAsJsonObject("datas").addProperty("page_count", o.get("page_total").getAsInt());
            return o;
        });
        on("member_exchange/exchange_detail", r -> {
            JsonObject m = memberOrNull(r);
            JsonObject ex = exchange(r.get("exchange_id"));
            JsonObject info = exchangeRow(ex);
            if (num(ex, "type") == 3 && m != null) {
                long[] p = period(m);
                info.addProperty("right_day", day(p[0]));
                info.addProperty("keep_day", day(p[1]));
            }
            JsonObject g = find("goods", "goods_id", str(ex, "goods_id"));
            JsonObject goods = g == null ? new JsonObject() : obj("goods_id", str(g, "goods_id"), "goods_name", str(g, "goods_name"),
                    "goods_image", str(g, "goods_image"), "goods_marketprice", str(g, "goods_marketprice"), "goods_image_width", 640,
                    "goods_image_height", 640);
            return ok(obj("exchange_info", info, "goods_info", goods, "keshou", keshou(ex, m), "current_yimei_value", m == null ? "0" : str(m, "yimei_value")));
        });
        on("mapi/member/execKeepDay", r -> {
            JsonObject m = member(r);
            JsonObject ex = exchange(r.get("exchange_id"));
            long[] p = period(m);
            long keep = Math.max(p[1], now()) + (long) num(ex, "card_days") * DAY * Math.max(1, r.num("number", 1));
            return ok(obj("data", obj("right_day", day(p[0]), "keep_day", day(keep))));
        });
        on("member_exchange/exchange_action", r -> {
            JsonObject m = member(r);
            JsonObject ex = exchange(r.get("exchange_id"));
            int type = (int) num(ex, "type");
            if (!String.valueOf(type).equals(r.get("type"))) {
                throw fail("参数错误: type");
            }
            int number = type == 3 ? Math.max(1, r.num("number", 1)) : 1;
            int k = keshou(ex, m);
            if (k < number || num(ex, "limit_number") > 0 && exchanged(m, ex) + number > num(ex, "limit_number")) {
                throw fail(k == -2 ? "兑换已结束" : k == 0 ? "已抢光" : "超过最大兑换数量");
            }
            if (type == 2 && (r.get("register_name").isEmpty() || !r.get("register_phone").matches("1\\d{10}"))) {
                throw fail("请填写姓名和正确的手机号");
            }
            int cost = (int) num(ex, "point") * number;
            if (num(m, "yimei_value") < cost) {
                throw fail("易美值不足");
            }
            yimei(m, -cost, "兑换", str(ex, "name"));
            ex.addProperty("received_num", (int) num(ex, "received_num") + number);
            JsonObject h = obj("member_id", str(m, "member_id"), "exchange_id", str(ex, "exchange_id"), "type", type, "number", number,
                    "point", cost, "use_yimei_value", cost, "name", str(ex, "name"), "title", str(ex, "name"), "main_photo", exchangeRow(ex).get("main_photo"),
                    "card_cycle", str(ex, "card_cycle"), "created_time", date(now()), "usage_status", 1, "effective_type", str(ex, "effective_type"),
                    "effective_time", str(ex, "effective_time"), "exchange_start_time", str(ex, "exchange_start_time"),
                    "exchange_end_time", str(ex, "exchange_end_time"), "join_goods", str(ex, "goods_id"), "voucher_id", "",
                    "expire_time", "2".equals(str(ex, "effective_type")) ? now() + (long) num(ex, "effective_time") * DAY : (long) num(ex, "end_time"));
            if (type == 2) {
                String code;
                do {
                    code = String.valueOf(10000000 + s.random.nextInt(90000000));
                } while (find("exchange_history", "code", code) != null);
                h.addProperty("code", code);
                h.addProperty("register_name", r.get("register_name"));
                h.addProperty("register_phone", r.get("register_phone"));
            } else if (type == 3) {
                long[] p = period(m);
                long keep = Math.max(p[1], now()) + (long) num(ex, "card_days") * DAY * number;
                h.addProperty("before_right_day", day(p[0]));
                h.addProperty("before_keep_day", day(p[1]));
                h.addProperty("after_right_day", day(p[0]));
                h.addProperty("after_keep_day", day(keep));
                m.addProperty("level_expire", keep);
            }
            insert("exchange_history", "id", h);
            return type == 2 ? ok(str(h, "id")) : ok(obj("history_id", str(h, "id")));
        });
        on("member_exchange/exchange_history", r -> {
            JsonObject m = member(r);
            List<JsonObject> list = reversed(where("exchange_history", "member_id", str(m, "member_id")));
            JsonObject p = page(r, list, "datas");
            p.getAsJsonObject("datas").addProperty("hasmore", p.get("hasmore").getAsBoolean());
            return p;
        });
        on("member_exchange/exchange_h_detail", r -> {
            JsonObject h = own("exchange_history", "id", r.get("id"), member(r));
            int type = (int) num(h, "type");
            JsonObject d = copy(h);
            JsonObject g = find("goods", "goods_id", str(h, "join_goods"));
            d.addProperty("goods_crosstype", str(g, "goods_crosstype"));
            d.addProperty("goods_storage", (int) num(g, "goods_storage"));
            String state = type == 3 ? "已生效" : type == 2 ? (num(h, "usage_status") == 2 ? "已核销" : "待核销")
                    : num(h, "usage_status") == 2 ? "已使用" : now() > (long) num(h, "expire_time") ? "已过期" : "立即使用";
            return ok(obj("data", d, "state", state));
        });
        on("member_exchange/query_code", r -> {
            manager(r);
            JsonObject h = r.get("code").isEmpty() ? null : find("exchange_history", "code", r.get("code").trim());
            if (h == null) {
                throw fail("核销码不存在");
            }
            if (num(h, "usage_status") == 2) {
                throw fail("该核销码已使用");
            }
            return ok(obj("code_id", str(h, "id"), "code", str(h, "code"), "activity_name", str(h, "name"),
                    "register_name", str(h, "register_name"), "register_phone", str(h, "register_phone")));
        });
        on("member_exchange/handle_code", r -> {
            manager(r);
            JsonObject h = find("exchange_history", "id", r.get("code_id"));
            if (h == null || num(h, "type") != 2) {
                throw fail("核销码不存在");
            }
            if (num(h, "usage_status") == 2) {
                throw fail("该核销码已使用");
            }
            h.addProperty("usage_status", 2);
            h.addProperty("used_time", now());
            return ok("核销成功");
        });

        // ---- the older points mall ----
        on("member_points/pointcart_step1", r -> {
            JsonObject m = member(r);
            int all = 0;
            JsonArray list = new JsonArray();
            for (JsonObject c : where("points_cart", "member_id", str(m, "member_id"))) {
                JsonObject pg = find("points_goods", "pgoods_id", str(c, "pgoods_id"));
                all += (int) (num(pg, "pgoods_points") * num(c, "quantity"));
                list.add(obj("pgoods_id", str(pg, "pgoods_id"), "pgoods_name", str(pg, "pgoods_name"), "pgoods_image", str(pg, "pgoods_image"),
                        "pgoods_points", str(pg, "pgoods_points"), "quantity", str(c, "quantity")));
            }
            if (list.size() == 0) {
                throw fail("积分购物车为空");
            }
            JsonObject address = new JsonObject();
            for (JsonObject a : where("addresses", "member_id", str(m, "member_id"))) {
                if (address.size() == 0 || "1".equals(str(a, "is_default"))) {
                    address = a;
                }
            }
            return ok(obj("address_info", address, "pointprod_arr", obj("pgoods_pointall", all, "pointprod_list", list)));
        });
        on("member_points/pointcart_step2", r -> {
            JsonObject m = member(r);
            JsonObject a = own("addresses", "address_id", r.get("address_options"), m);
            List<JsonObject> cart = where("points_cart", "member_id", str(m, "member_id"));
            if (cart.isEmpty()) {
                throw fail("积分购物车为空");
            }
            int all = 0;
            JsonArray prods = new JsonArray();
            for (JsonObject c : cart) {
                JsonObject pg = find("points_goods", "pgoods_id", str(c, "pgoods_id"));
                if (num(pg, "pgoods_storage") < num(c, "quantity")) {
                    throw fail(str(pg, "pgoods_name") + " 库存不足");
                }
                all += (int) (num(pg, "pgoods_points") * num(c, "quantity"));
                prods.add(obj("point_goodsid", str(pg, "pgoods_id"), "point_goodsname", str(pg, "pgoods_name"),
                        "point_goodspoints", str(pg, "pgoods_points"), "point_goodsnum", str(c, "quantity"), "point_goodsimage", str(pg, "pgoods_image")));
            }
            if (num(m, "member_points") < all) {
                throw fail("积分不足");
            }
            for (JsonObject c : cart) {
                JsonObject pg = find("points_goods", "pgoods_id", str(c, "pgoods_id"));
                pg.addProperty("pgoods_storage", (int) (num(pg, "pgoods_storage") - num(c, "quantity")));
                remove("points_cart", c);
            }
            m.addProperty("member_points", String.valueOf((int) num(m, "member_points") - all));
            JsonObject o = insert("points_orders", "point_orderid", obj("point_ordersn", String.valueOf(now()) + (100 + s.random.nextInt(900)),
                    "point_buyerid", str(m, "member_id"), "point_buyername", str(m, "member_name"), "point_addtime", now(),
                    "point_allpoint", String.valueOf(all), "point_ordermessage", r.get("pcart_message"), "point_orderstate", "20",
                    "address", str(a, "area_info") + " " + str(a, "address"), "prodlist", prods));
            return ok(pointsOrderView(o));
        });
        on("member_points/point_order", r -> {
            JsonObject m = member(r);
            JsonArray list = new JsonArray();
            for (JsonObject o : reversed(where("points_orders", "point_buyerid", str(m, "member_id")))) {
                list.add(pointsOrderView(o));
            }
            return ok(obj("order_list", list));
        });
    }

    static List<JsonObject> reversed(List<JsonObject> l) {
        Collections.reverse(l);
        return l;
    }

    // ---- yimei value and level ----

    /** Changes the member's yimei value and records it. */
    void yimei(JsonObject m, int change, String title, String desc) {
        int after = (int) num(m, "yimei_value") + change;
        m.addProperty("yimei_value", String.valueOf(after));
        insert("yimei_log", "log_id", obj("member_id", str(m, "member_id"), "change_type", title, "change_desc", desc,
                "change_value", String.valueOf(change), "changed_value", String.valueOf(after), "created_at", date(now()), "state", "1"));
    }

    int upValue(int level) {
        return (int) num(config(), level == 0 ? "vip_value" : "vp_value");
    }

    int keepValue(int level) {
        return (int) num(config(), level == 1 ? "keep_vip_value" : "keep_vp_value");
    }

    /** The member's level period (right day, keep day): yearly from joining, or as far as rights cards have stretched it. */
    static long[] period(JsonObject m) {
        long start = (long) num(m, "member_time");
        long end = m.has("level_expire") ? (long) num(m, "level_expire") : start + 365 * DAY;
        if (!m.has("level_expire")) {
            while (end <= now()) {
                start = end;
                end += 365 * DAY;
            }
        } else {
            start = end - 365 * DAY;
        }
        return new long[]{start, end};
    }

    // ---- missions ----

    JsonObject missionLog(JsonObject m, JsonObject mi) {
        JsonObject last = null;
        for (JsonObject l : where("mission_log", "member_id", str(m, "member_id"))) {
            if (str(mi, "config_id").equals(str(l, "config_id"))) {
                last = l;
            }
        }
        return last;
    }

    void award(JsonObject m, JsonObject mi) {
        insert("mission_log", "log_id", obj("member_id", str(m, "member_id"), "config_id", str(mi, "config_id"), "status", 1,
                "apply_time", now(), "done_time", now()));
        yimei(m, (int) num(mi, "yimei_value"), "完成任务", str(mi, "mission_type_name"));
    }

    /**
     * A mission as the member sees it. Type 1 (sign in) is done once a day; types 2-4 count what
     * the member did and pay out when complete; type 5 (buy a goods) is applied for, counts the
     * paid orders of the goods until its end, and is then claimed.
     */
    JsonObject missionRow(JsonObject m, JsonObject mi) {
        JsonObject row = copy(mi);
        int type = (int) num(mi, "mission_type");
        int need = Math.max(1, (int) num(mi, "mission_num"));
        JsonObject log = missionLog(m, mi);
        int status, done = 0;
        String title;
        if (type == 1) {
            status = log != null && (long) num(log, "done_time") >= dayStart(now()) ? 1 : 0;
            done = status;
            title = status == 1 ? "已签到" : "签到";
        } else if (type == 5 || type == 6) {
            long end = log == null ? 0 : (long) num(log, "apply_time") + (long) num(mi, "days") * DAY;
            if (log != null && num(log, "status") == 1) {
                for (JsonObject o : where("orders", "buyer_id", str(m, "member_id"))) {
                    if (num(o, "order_state") >= 20 && (long) num(o, "payment_time") >= (long) num(log, "apply_time")
                            && o.getAsJsonArray("goods_list").toString().contains("\"goods_id\":\"" + str(mi, "goods_id") + "\"")) {
                        done++;
                    }
                }
            }
            status = log == null ? 0 : num(log, "status") == 3 ? 3 : done >= need ? 2 : now() > end ? 0 : 1;
            title = new String[]{"报名", "进行中", "领取", "已完成"}[status];
            JsonObject g = find("goods", "goods_id", str(mi, "goods_id"));
            row.addProperty("zhifu_mission_num", done);
            row.addProperty("end_time", end);
            row.addProperty("goods_name", str(g, "goods_name"));
            row.addProperty("goods_image", str(g, "goods_image"));
        } else {
            if (type == 3) {
                done = where("evaluations", "geval_frommemberid", str(m, "member_id")).size();
            }
            if (log == null && done >= need) {
                award(m, mi);
                log = missionLog(m, mi);
            }
            status = log != null ? 1 : 0;
            title = status == 1 ? "已完成" : "去完成";
        }
        row.addProperty("status", status);
        row.addProperty("title", title);
        row.addProperty("mission_num", need);
        row.addProperty("finish_mission_num", Math.min(done, need));
        return row;
    }

    // ---- exchange ----

    JsonObject exchange(String id) {
        JsonObject ex = find("exchanges", "exchange_id", id);
        if (ex == null) {
            throw fail("兑换商品不存在");
        }
        return ex;
    }

    JsonObject exchangeRow(JsonObject ex) {
        JsonObject row = copy(ex);
        JsonObject g = find("goods", "goods_id", str(ex, "goods_id"));
        row.addProperty("goods_image", str(g, "goods_image"));
        row.addProperty("goods_image_width", 640);
        row.addProperty("goods_image_height", 640);
        row.addProperty("end_time", date((long) num(ex, "end_time")));
        if (!ex.has("main_photo")) {
            row.addProperty("main_photo", "");
        }
        return row;
    }

    int exchanged(JsonObject m, JsonObject ex) {
        int n = 0;
        for (JsonObject h : where("exchange_history", "member_id", str(m, "member_id"))) {
            n += str(ex, "exchange_id").equals(str(h, "exchange_id")) ? (int) num(h, "number") : 0;
        }
        return n;
    }

    /** How many may still be exchanged: 0 sold out, -1 the member's limit reached, -2 ended. */
    int keshou(JsonObject ex, JsonObject m) {
        if (now() > (long) num(ex, "end_time")) {
            return -2;
        }
        int left = (int) (num(ex, "number") - num(ex, "received_num"));
        if (left <= 0) {
            return 0;
        }
        if (m != null && num(ex, "limit_number") > 0 && exchanged(m, ex) >= num(ex, "limit_number")) {
            return -1;
        }
        return left;
    }

    /** Only a member who runs activities (is_activity_manager 2, for whom the app shows 线下核销) may check activity codes. */
    void manager(ShopServer.Req r) {
        if (!"2".equals(str(member(r), "is_activity_manager"))) {
            throw fail("您没有核销权限");
        }
    }

    static JsonObject pointsOrderView(JsonObject o) {
        JsonObject v = copy(o);
        v.addProperty("add_time", date((long) num(o, "point_addtime")));
        v.addProperty("point_orderstatetext", "20".equals(str(o, "point_orderstate")) ? "待发货" : "已完成");
        v.addProperty("point_orderstatesign", "waitship");
        v.addProperty("point_orderallowcancel", false);
        v.addProperty("point_orderallowdelete", false);
        v.addProperty("point_orderallowreceiving", false);
        for (JsonElement e : v.getAsJsonArray("prodlist")) {
            e.getAsJsonObject().addProperty("point_orderid", str(o, "point_orderid"));
        }
        return v;
    }
}
