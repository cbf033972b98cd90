/*
 * Part of the stand-in shop server (see ShopServer): the promotions: bargains, group buys (the
 * spell_group API and the older pintuan one), the time-limited sale (spike), gift cards, the cart
 * promo choice and goods sharing; and the hooks through which checkout takes a promotion's price
 * and an order is tied to its bargain, group or points exchange.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PromoApi extends Api {

    PromoApi(ShopServer s) {
        super(s);
        // ---- bargains ----
        on("mapi/Bargain/getGoodsList", r -> {
            JsonObject m = memberOrNull(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject bg : rows("bargain_goods")) {
                if (r.get("act_id").isEmpty() || r.get("act_id").equals(str(bg, "bargain_act_id"))) {
                    list.add(bargainGoodsRow(bg, m));
                }
            }
            return ok(obj("data", arr(list)));
        });
        on("mapi/Bargain/getPersonList", r -> {
            JsonObject m = member(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : reversed(where("bargains", "member_id", str(m, "member_id")))) {
                if (r.get("act_id").isEmpty() || r.get("act_id").equals(str(b, "bargain_act_id"))) {
                    list.add(bargainView(b));
                }
            }
            return ok(obj("data", arr(list)));
        });
        on("mapi/Bargain/makeBargain", r -> {
            JsonObject m = member(r);
            JsonObject bg = find("bargain_goods", "id", r.get("bargain_goods_id"));
            if (bg == null || !r.get("act_id").isEmpty() && !r.get("act_id").equals(str(bg, "bargain_act_id"))) {
                throw fail("砍价活动不存在");
            }
            if (ownBargain(m, bg) != null) {
                throw fail("您已发起过该商品的砍价");
            }
            JsonObject g = goods(str(bg, "goods_id"));
            if (num(bg, "bargain_storage") < 1 || num(g, "goods_storage") < 1) {
                throw fail("该商品已砍光");
            }
            bg.addProperty("bargain_storage", (int) num(bg, "bargain_storage") - 1);
            JsonObject b = insert("bargains", "bargain_goods_id", obj("id", str(bg, "id"), "bargain_act_id", str(bg, "bargain_act_id"),
                    "goods_id", str(g, "goods_id"), "member_id", str(m, "member_id"), "goods_price", GoodsApi.price(g),
                    "goods_floor_price", str(bg, "goods_floor_price"), "real_time_price", GoodsApi.price(g),
                    "left_able_num", (int) num(bg, "cut_times"), "real_interval_price", "", "share_status", 0, "status", 0, "order_id", "0",
                    "start_time", now(), "finish_time", now() + (long) num(bg, "bargain_hours") * 3600));
            return ok(obj("goods_info", bargainView(b)));
        });
        on("mapi/Bargain/bargainSelf", r -> {
            // type 1 is the member's own cut, type 2 the extra cut for sharing; each once.
            JsonObject m = member(r);
            JsonObject b = own("bargains", "bargain_goods_id", r.get("bargain_goods_id"), m);
            expire(b);
            if (!isRunning(b)) {
                throw fail("砍价已结束");
            }
            int share = (int) num(b, "share_status");
            String cut = "";
            if ("1".equals(r.get("type"))) {
                if (share != 0) {
                    throw fail("您已经砍过一刀了");
                }
                cut = cut(b);
                b.addProperty("share_status", 1);
            } else if ("2".equals(r.get("type"))) {
                if (share == 1) {
                    cut = cut(b);
                    b.addProperty("share_status", 2);
                }
            } else {
                throw fail("参数错误: type");
            }
            return ok(obj("goods_info", bargainView(b), "real_interval_price", cut));
        });

        // ---- group buys ----
        on("mapi/spell_group/open", r -> {
            JsonObject m = member(r);
            JsonObject p = find("pintuans", "pintuan_id", r.get("spell_id"));
            if (p == null || !str(p, "goods_id").equals(r.get("goods_id"))) {
                throw fail("该商品没有拼团活动");
            }
            if (num(goods(str(p, "goods_id")), "goods_storage") < 1) {
                throw fail("库存不足");
            }
            String sn = "";
            if ("1".equals(str(p, "is_dis")) && num(m, "member_level") > 0) {
                // A distributor opens the group without buying; the friends buy at the group price.
                JsonObject grp = newGroup(p, m);
                grp.getAsJsonArray("joins").add(obj("member_id", str(m, "member_id"), "order_id", "0", "join_time", now(), "paid", "1", "is_ladder", 1));
                sn = str(grp, "pintuan_sn");
            }
            return ok(obj("type", sn.isEmpty() ? 1 : 2, "pintuan_sn", sn));
        });
        on("mapi/spell_group/detail", r -> {
            JsonObject m = member(r);
            JsonObject grp = find("spell_groups", "pintuan_sn", r.get("pintuan_sn"));
            if (grp == null) {
                throw fail("拼团不存在");
            }
            settle(grp);
            return ok(groupView(grp, m));
        });
        on("mapi/spell_group/list", r -> {
            // spell_status -1 is all; the list is the bare array, page the page number, limit its size.
            JsonObject m = member(r);
            String st = r.get("spell_status");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject grp : reversed(rows("spell_groups"))) {
                if (joinOf(grp, m) != null) {
                    settle(grp);
                    if (st.isEmpty() || "-1".equals(st) || st.equals(str(grp, "spell_status"))) {
                        list.add(groupView(grp, m));
                    }
                }
            }
            int size = Math.max(1, r.num("limit", 10)), cur = Math.max(1, r.num("page", 1));
            JsonObject o = ok(arr(new ArrayList<>(list.subList(Math.min(list.size(), (cur - 1) * size), Math.min(list.size(), cur * size)))));
            o.addProperty("hasmore", cur * size < list.size());
            return o;
        });
        on("pintuan/order_list", r -> {
            JsonObject m = member(r);
            JsonArray list = new JsonArray();
            for (JsonObject grp : reversed(rows("spell_groups"))) {
                JsonObject j = joinOf(grp, m);
                if (j != null) {
                    settle(grp);
                    JsonObject v = groupView(grp, m);
                    list.add(obj("log_id", str(grp, "pintuan_sn"), "order_id", str(j, "order_id"), "buyer_id", str(m, "member_id"),
                            "goods_name", str(v, "goods_name"), "goods_image_url", str(v, "goods_img"), "goods_price", str(v, "goods_price"),
                            "pintuan_price", str(v, "spell_price"), "min_num", str(grp, "spell_num"), "differ", num(v, "remain_num"),
                            "end_time2", String.valueOf((long) num(grp, "end_time")), "now_time", now()));
                }
            }
            return ok(obj("data", obj("list", list)));
        });
        on("pintuan/pintuanclass", r -> {
            JsonArray list = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject p : rows("pintuans")) {
                JsonObject gc = find("goods_class", "gc_id", str(find("goods", "goods_id", str(p, "goods_id")), "gc_id"));
                if (gc != null && !seen.contains(str(gc, "gc_id"))) {
                    seen.add(str(gc, "gc_id"));
                    list.add(obj("gc_id", str(gc, "gc_id"), "gc_name", str(gc, "class_code_title")));
                }
            }
            return ok(obj("data", obj("list", list)));
        });
        on("pintuan/pintuan_list", r -> {
            // The running group buys of a goods class; gc_id 0 (the recommended tab) is all of them.
            JsonArray list = new JsonArray();
            for (JsonObject p : rows("pintuans")) {
                JsonObject g = find("goods", "goods_id", str(p, "goods_id"));
                String gc = r.get("gc_id");
                if ("1".equals(str(p, "state")) && g != null && (gc.isEmpty() || "0".equals(gc) || gc.equals(str(g, "gc_id")))) {
                    list.add(obj("goods_id", str(g, "goods_id"), "goods_name", str(g, "goods_name"), "goods_image_url", str(g, "goods_image"),
                            "goods_price", GoodsApi.price(g), "pintuan_price", str(p, "pintuan_price"), "min_num", str(p, "spell_num")));
                }
            }
            return ok(obj("data", obj("list", list)));
        });
        on("pintuan/info", r -> {
            JsonObject m = member(r);
            JsonObject grp = find("spell_groups", "pintuan_sn", r.get("pintuan_id"));
            if (grp == null) {
                throw fail("拼团不存在");
            }
            settle(grp);
            JsonObject v = groupView(grp, m);
            JsonArray logs = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("spell_detail")) {
                JsonObject d = e.getAsJsonObject();
                logs.add(obj("buyer_name", str(d, "nickname"), "avatar", str(d, "avatar"), "time_text", str(d, "join_time")));
            }
            return ok(obj("pintuan_info", obj("goods_id", str(v, "goods_id"), "goods_name", str(v, "goods_name"),
                    "goods_image_url", str(v, "goods_img"), "goods_price", str(v, "goods_price"), "pintuan_price", str(v, "spell_price"),
                    "min_num", str(grp, "spell_num"), "pintuan_end_time", num(v, "spell_end_time"), "member_id", str(grp, "leader_id"),
                    "log_list", logs)));
        });

        // ---- time-limited sale ----
        on("spike/spike_list_2", r -> {
            JsonArray list = new JsonArray();
            JsonObject goods = new JsonObject();
            long n = now();
            for (JsonObject sp : rows("spikes")) {
                long[] t = session(sp);
                String start = String.format("%02d:00", (int) num(sp, "start_hour"));
                JsonObject row = copy(sp);
                row.remove("goods");
                row.addProperty("START", start);
                row.addProperty("season", start);
                row.addProperty("start_day", t[0] < dayStart(n) ? "昨日" : "今日");
                row.addProperty("start_time", t[0]);
                row.addProperty("spike_start_time", date(t[0]));
                row.addProperty("spike_end_time", Math.max(0, t[1] - n));  // seconds left, the countdown's input
                row.addProperty("title_short", n < t[0] ? "即将开抢" : n < t[1] ? "抢购中" : "已结束");
                row.addProperty("spike_state", n < t[0] ? "2" : "1");
                row.addProperty("isstart", n < t[0] ? "1" : "0");
                list.add(row);
                JsonArray rowsOfGoods = new JsonArray();
                for (JsonElement e : sp.getAsJsonArray("goods")) {
                    JsonObject v = copy(e.getAsJsonObject());
                    JsonObject g = find("goods", "goods_id", str(v, "goods_id"));
                    JsonObject st = find("stores", "store_id", str(g, "store_id"));
                    v.addProperty("platform_spike_id", str(sp, "platform_spike_id"));
                    v.addProperty("goods_stock", Math.max(0, (int) num(v, "goods_stock") - (int) num(v, "sold_number")));  // what is left
                    v.addProperty("goods_name", str(g, "goods_name"));
                    v.addProperty("goods_image", str(g, "goods_image"));
                    v.addProperty("goods_image_url", str(g, "goods_image"));
                    v.addProperty("goods_price", str(g, "goods_price"));
                    v.addProperty("store_id", str(g, "store_id"));
                    v.addProperty("store_name", str(st, "store_name"));
                    rowsOfGoods.add(v);
                }
                goods.add(str(sp, "platform_spike_id"), rowsOfGoods);
            }
            return ok(obj("spike_list", list, "recommend_goods", goods));
        });
        on("spike/spike_sms_add", r -> {
            JsonObject m = member(r);
            if (!r.get("phone").matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            if (spikeGoods(r.get("platform_spike_goods_id")) == null) {
                throw fail("秒杀商品不存在");
            }
            for (JsonObject x : where("spike_reminders", "member_id", str(m, "member_id"))) {
                if (r.get("platform_spike_goods_id").equals(str(x, "platform_spike_goods_id")) && r.get("start_time").equals(str(x, "start_time"))) {
                    throw fail("您已设置过提醒");
                }
            }
            insert("spike_reminders", "id", obj("member_id", str(m, "member_id"), "platform_spike_id", r.get("platform_spike_id"),
                    "platform_spike_goods_id", r.get("platform_spike_goods_id"), "start_time", r.get("start_time"), "phone", r.get("phone")));
            return done();
        });

        // ---- gift cards ----
        on("mapi/PromoCard/receiveCardByMember", r -> {
            JsonObject m = member(r);
            JsonObject c = r.get("card_pwd").isEmpty() ? null : find("promo_cards", "card_pwd", r.get("card_pwd"));
            if (c == null) {
                throw fail("卡密错误");
            }
            if (!str(c, "member_id").isEmpty()) {
                throw fail("该卡已被绑定");
            }
            if (now() > (long) num(c, "card_end_date")) {
                throw fail("该卡已过期");
            }
            c.addProperty("member_id", str(m, "member_id"));
            c.addProperty("bind_time", now());
            return ok(obj("msg", "绑定成功"));
        });
        on("member_index/promotion_card_list", r -> {
            // state_type: available, useup (balance spent) or expire.
            JsonObject m = member(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : where("promo_cards", "member_id", str(m, "member_id"))) {
                if (r.get("state_type").equals(cardState(c))) {
                    list.add(cardRow(c));
                }
            }
            return page(r, list, "card_list");
        });
        on("member_index/member_card_list", r -> {
            JsonObject m = member(r);
            List<JsonObject> use = new ArrayList<>(), expire = new ArrayList<>();
            for (JsonObject c : where("promo_cards", "member_id", str(m, "member_id"))) {
                ("available".equals(cardState(c)) ? use : expire).add(cardRow(c));
            }
            return ok(obj("available_card_list", arr(use), "expire_card_list", arr(expire)));
        });
        on("member_order/card_order_list", r -> {
            JsonObject c = own("promo_cards", "card_id", r.get("card_id"), member(r));
            return ok(obj("card_no", str(c, "card_no"), "order_list", c.has("uses") ? c.get("uses") : new JsonArray()));
        });

        // ---- cart promo, sharing, the page after an order ----
        on("mapi/CartPromo/changePromo", r -> {
            JsonObject c = own("cart", "cart_id", r.get("cart_id"), member(r));
            need(r, "promo_type");
            JsonObject p = find("goods_promos", "promo_id", r.get("promo_id"));
            if (p == null || !str(p, "goods_id").equals(str(c, "goods_id"))) {
                throw fail("该商品没有此促销");
            }
            c.addProperty("promo_type", r.get("promo_type"));
            c.addProperty("promo_id", r.get("promo_id"));
            return done();
        });
        on("mapi/PromoPanel/getShareGoodsPrice", r -> {
            member(r);
            JsonObject g = goods(r.get("goods_id"));
            return ok(obj("goods_id", str(g, "goods_id"), "goods_name", str(g, "goods_name"), "goods_price", GoodsApi.price(g),
                    "goods_marketprice", str(g, "goods_marketprice")));
        });
        on("member_share/getShareGoods", r -> {
            JsonObject m = member(r);
            JsonObject g = goods(r.get("goods_id"));
            return ok(obj("qrcode", s.url() + "/img/share_" + str(g, "goods_id") + "_" + str(m, "invite_code") + ".png"));
        });
        on("special/orderEndToSpecial", r -> ok(obj("special_id", str(config(), "order_end_special_id"))));
    }

    static List<JsonObject> reversed(List<JsonObject> l) {
        Collections.reverse(l);
        return l;
    }

    // ---- bargain helpers ----

    /** The member's bargain on a bargain goods that is still running or waiting to be paid. */
    JsonObject ownBargain(JsonObject m, JsonObject bg) {
        for (JsonObject b : where("bargains", "member_id", str(m, "member_id"))) {
            expire(b);
            if (str(bg, "id").equals(str(b, "id")) && num(b, "status") <= 1) {
                return b;
            }
        }
        return null;
    }

    /** After the bargain's end the member has a day to buy at the price reached; then it lapses. */
    static void expire(JsonObject b) {
        if (num(b, "status") == 0 && now() > (long) num(b, "finish_time") + 86400) {
            b.addProperty("status", 2);
        }
    }

    static boolean isRunning(JsonObject b) {
        return num(b, "status") == 0 && now() <= (long) num(b, "finish_time") && num(b, "left_able_num") > 0;
    }

    /** One cut: a random share of what is left above the floor price; the last cut reaches it. */
    String cut(JsonObject b) {
        double rest = num(b, "real_time_price") - num(b, "goods_floor_price");
        int left = (int) num(b, "left_able_num");
        double c = left <= 1 ? rest : Math.min(rest, Math.round(rest / left * (0.5 + s.random.nextDouble()) * 100) / 100.0);
        b.addProperty("real_time_price", money(num(b, "real_time_price") - c));
        b.addProperty("left_able_num", left - 1);
        b.addProperty("real_interval_price", money(c));
        return money(c);
    }

    JsonObject bargainView(JsonObject b) {
        expire(b);
        JsonObject g = find("goods", "goods_id", str(b, "goods_id"));
        JsonObject v = copy(b);
        v.addProperty("goods_name", str(g, "goods_name"));
        v.addProperty("goods_image", str(g, "goods_image"));
        v.addProperty("g_crosstype", str(g, "goods_crosstype"));
        v.addProperty("goods_storage_status", num(g, "goods_storage") > 0 ? 1 : 0);
        v.addProperty("str_finish_time", (long) num(b, "finish_time"));
        v.addProperty("str_now_time", now());
        v.addProperty("share_url", s.url() + "/bargain?bargain_goods_id=" + str(b, "bargain_goods_id"));
        v.addProperty("share_title", "帮我砍一刀，" + str(g, "goods_name") + "底价" + str(b, "goods_floor_price"));
        v.addProperty("share_desc", str(g, "goods_jingle"));
        return v;
    }

    /** A bargain goods as the lists show it, with the member's own bargain on it merged in. */
    JsonObject bargainGoodsRow(JsonObject bg, JsonObject m) {
        JsonObject g = find("goods", "goods_id", str(bg, "goods_id"));
        JsonObject v = copy(bg);
        v.addProperty("goods_name", str(g, "goods_name"));
        v.addProperty("goods_image", str(g, "goods_image"));
        v.addProperty("goods_price", GoodsApi.price(g));
        v.addProperty("g_crosstype", str(g, "goods_crosstype"));
        v.addProperty("goods_storage_status", num(bg, "bargain_storage") > 0 && num(g, "goods_storage") > 0 ? 1 : 0);
        JsonObject b = m == null ? null : ownBargain(m, bg);
        if (b != null) {
            for (java.util.Map.Entry<String, JsonElement> e : bargainView(b).entrySet()) {
                v.add(e.getKey(), e.getValue());
            }
        }
        return v;
    }

    // ---- group helpers ----

    JsonObject pintuan(String goodsId) {
        for (JsonObject p : where("pintuans", "goods_id", goodsId)) {
            if ("1".equals(str(p, "state"))) {
                return p;
            }
        }
        return null;
    }

    JsonObject newGroup(JsonObject p, JsonObject leader) {
        String sn;
        do {
            sn = "PT" + now() + (1000 + s.random.nextInt(9000));
        } while (find("spell_groups", "pintuan_sn", sn) != null);
        JsonObject grp = obj("pintuan_sn", sn, "pintuan_id", str(p, "pintuan_id"), "goods_id", str(p, "goods_id"),
                "leader_id", str(leader, "member_id"), "spell_num", (int) num(p, "spell_num"), "start_time", now(),
                "end_time", now() + (long) num(p, "pintuan_hours") * 3600, "spell_status", 20, "joins", new JsonArray());
        table("spell_groups").add(grp);
        return grp;
    }

    static JsonObject joinOf(JsonObject grp, JsonObject m) {
        for (JsonElement e : grp.getAsJsonArray("joins")) {
            if (str(m, "member_id").equals(str(e.getAsJsonObject(), "member_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int paidCount(JsonObject grp) {
        int n = 0;
        for (JsonElement e : grp.getAsJsonArray("joins")) {
            n += "1".equals(str(e.getAsJsonObject(), "paid")) ? 1 : 0;
        }
        return n;
    }

    /** Brings a running group up to date: full is success (30); time up is failure (0), its orders cancelled and refunded. */
    void settle(JsonObject grp) {
        if (num(grp, "spell_status") != 20) {
            return;
        }
        if (paidCount(grp) >= num(grp, "spell_num")) {
            grp.addProperty("spell_status", 30);
        } else if (now() > (long) num(grp, "end_time")) {
            grp.addProperty("spell_status", 0);
            for (JsonElement e : grp.getAsJsonArray("joins").deepCopy()) {
                JsonObject o = find("orders", "order_id", str(e.getAsJsonObject(), "order_id"));
                if (o != null && num(o, "order_state") >= 10 && num(o, "order_state") <= 20) {
                    s.orderApi.cancel(o, "拼团失败");
                }
            }
        }
    }

    JsonObject groupView(JsonObject grp, JsonObject m) {
        JsonObject p = find("pintuans", "pintuan_id", str(grp, "pintuan_id"));
        JsonObject g = find("goods", "goods_id", str(grp, "goods_id"));
        int st = (int) num(grp, "spell_status");
        JsonObject mine = joinOf(grp, m);
        String orderId = mine == null || str(mine, "order_id").isEmpty() ? "0" : str(mine, "order_id");
        JsonArray detail = new JsonArray();
        for (JsonElement e : grp.getAsJsonArray("joins")) {
            JsonObject j = e.getAsJsonObject();
            if ("1".equals(str(j, "paid"))) {
                JsonObject jm = find("members", "member_id", str(j, "member_id"));
                detail.add(obj("avatar", str(jm, "member_avatar"), "nickname", str(jm, "member_name"),
                        "join_time", date((long) num(j, "join_time")), "is_ladder", (int) num(j, "is_ladder")));
            }
        }
        return obj("pintuan_sn", str(grp, "pintuan_sn"), "spell_status", st, "goods_id", str(g, "goods_id"),
                "goods_name", str(g, "goods_name"), "goods_img", str(g, "goods_image"), "goods_cross_type", str(g, "goods_crosstype"),
                "goods_price", GoodsApi.price(g), "spell_price", str(p, "pintuan_price"), "spell_share_price", str(p, "pintuan_price"),
                "spell_num", (int) num(grp, "spell_num"), "remain_num", Math.max(0, (int) num(grp, "spell_num") - paidCount(grp)),
                "spell_end_time", st == 20 ? Math.max(0, (long) num(grp, "end_time") - now()) : 0, "invite_code", str(m, "invite_code"),
                "order_id", orderId, "join_time", mine == null ? "" : date((long) num(mine, "join_time")), "spell_detail", detail,
                "button_invite", st == 20 ? 1 : 0, "button_spell_detail", 1, "button_order", "0".equals(orderId) ? 0 : 1);
    }

    // ---- spike helpers ----

    /** The current daily session of a spike: its start and end, in seconds (before today's start, yesterday's while it runs). */
    static long[] session(JsonObject sp) {
        long start = dayStart(now()) + (long) num(sp, "start_hour") * 3600;
        long length = (long) num(sp, "hours") * 3600;
        if (now() < start && now() < start - 86400 + length) {
            start -= 86400;
        }
        return new long[]{start, start + length};
    }

    JsonObject spikeGoods(String id) {
        for (JsonObject sp : rows("spikes")) {
            for (JsonElement e : sp.getAsJsonArray("goods")) {
                if (id.equals(str(e.getAsJsonObject(), "platform_spike_goods_id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The spike entry of a goods whose session runs now and that is not sold out, or null. */
    JsonObject runningSpike(String goodsId) {
        for (JsonObject sp : rows("spikes")) {
            long[] t = session(sp);
            if (now() < t[0] || now() >= t[1]) {
                continue;
            }
            for (JsonElement e : sp.getAsJsonArray("goods")) {
                JsonObject sg = e.getAsJsonObject();
                if (goodsId.equals(str(sg, "goods_id")) && num(sg, "sold_number") < num(sg, "goods_stock")) {
                    return sg;
                }
            }
        }
        return null;
    }

    // ---- gift card helpers ----

    static String cardState(JsonObject c) {
        return num(c, "card_price") <= 0 ? "useup" : now() > (long) num(c, "card_end_date") ? "expire" : "available";
    }

    static JsonObject cardRow(JsonObject c) {
        return obj("card_id", str(c, "card_id"), "card_no", str(c, "card_no"), "card_title", str(c, "card_title"),
                "card_price", str(c, "card_price"), "card_worth_price", str(c, "card_worth_price"),
                "card_end_date", day((long) num(c, "card_end_date")) + "到期");
    }

    // ---- checkout and order hooks ----

    JsonObject bargainFor(ShopServer.Req r, JsonObject m, String goodsId) {
        if (r.get("bargain_goods_id").isEmpty()) {
            return null;
        }
        JsonObject b = own("bargains", "bargain_goods_id", r.get("bargain_goods_id"), m);
        return goodsId.equals(str(b, "goods_id")) ? b : null;
    }

    JsonObject exchangeFor(ShopServer.Req r, JsonObject m, String goodsId) {
        if (!"1".equals(r.get("is_pointsfor"))) {
            return null;
        }
        JsonObject h = own("exchange_history", "id", r.get("integral_id"), m);
        return goodsId.equals(str(h, "join_goods")) ? h : null;
    }

    /**
     * The unit price of a checkout line: the price a bargain reached, the group price, nothing for
     * goods exchanged with points, the spike price while a session runs; else the shop price.
     */
    double price(ShopServer.Req r, JsonObject m, JsonObject g, int qty) {
        String id = str(g, "goods_id");
        JsonObject b = bargainFor(r, m, id);
        if (b != null) {
            expire(b);
            if (num(b, "status") != 0) {
                throw fail("砍价已失效或已下单");
            }
            return num(b, "real_time_price");
        }
        JsonObject h = exchangeFor(r, m, id);
        if (h != null) {
            if (num(h, "usage_status") != 1 || now() > (long) num(h, "expire_time")) {
                throw fail("兑换券已使用或已过期");
            }
            return 0;
        }
        if ("1".equals(r.get("pintuan"))) {
            JsonObject p = pintuan(id);
            if (p == null) {
                throw fail("该商品没有拼团活动");
            }
            return num(p, "pintuan_price");
        }
        JsonObject sg = runningSpike(id);
        if (sg != null) {
            if (num(sg, "upper_limit") > 0 && qty > num(sg, "upper_limit")) {
                throw fail("秒杀商品每人限购" + (int) num(sg, "upper_limit") + "件");
            }
            return num(sg, "platform_spike_price");
        }
        return Double.parseDouble(GoodsApi.price(g));
    }

    /** Ties a new order to its bargain, group, points exchange or spike; answers the group's pintuan_sn, or "". */
    String ordered(ShopServer.Req r, JsonObject m, JsonObject o) {
        String sn = "";
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            JsonObject og = e.getAsJsonObject();
            String id = str(og, "goods_id");
            JsonObject b = bargainFor(r, m, id);
            JsonObject h = exchangeFor(r, m, id);
            JsonObject sg = runningSpike(id);
            if (b != null) {
                b.addProperty("status", 1);
                b.addProperty("order_id", str(o, "order_id"));
                o.addProperty("bargain_goods_id", str(b, "bargain_goods_id"));
            } else if (h != null) {
                h.addProperty("usage_status", 2);
                h.addProperty("order_id", str(o, "order_id"));
                o.addProperty("integral_id", str(h, "id"));
            } else if ("1".equals(r.get("pintuan")) && pintuan(id) != null && sn.isEmpty()) {
                JsonObject grp = r.get("pintuan_sn").isEmpty() ? newGroup(pintuan(id), m) : joinable(r.get("pintuan_sn"), m);
                grp.getAsJsonArray("joins").add(obj("member_id", str(m, "member_id"), "order_id", str(o, "order_id"), "join_time", now(),
                        "paid", "0", "is_ladder", str(grp, "leader_id").equals(str(m, "member_id")) ? 1 : 0));
                sn = str(grp, "pintuan_sn");
                o.addProperty("pintuan_sn", sn);
            } else if (sg != null && num(og, "goods_price") == num(sg, "platform_spike_price")) {
                sg.addProperty("sold_number", (int) num(sg, "sold_number") + (int) num(og, "goods_num"));
            }
        }
        if (num(o, "order_state") >= 20) {
            paid(o);
        }
        return sn;
    }

    /** A running group the member may join (the mini program's invite link carries its pintuan_sn). */
    JsonObject joinable(String sn, JsonObject m) {
        JsonObject grp = find("spell_groups", "pintuan_sn", sn);
        if (grp != null) {
            settle(grp);
        }
        if (grp == null || num(grp, "spell_status") != 20 || paidCount(grp) >= num(grp, "spell_num")) {
            throw fail("该团已结束");
        }
        if (joinOf(grp, m) != null) {
            throw fail("您已参加过该团");
        }
        return grp;
    }

    /** An order was paid: its bargain is done, its place in the group counts. */
    void paid(JsonObject o) {
        JsonObject b = find("bargains", "bargain_goods_id", str(o, "bargain_goods_id"));
        if (b != null) {
            b.addProperty("status", 3);
        }
        JsonObject grp = find("spell_groups", "pintuan_sn", str(o, "pintuan_sn"));
        if (grp != null) {
            for (JsonElement e : grp.getAsJsonArray("joins")) {
                if (str(o, "order_id").equals(str(e.getAsJsonObject(), "order_id"))) {
                    e.getAsJsonObject().addProperty("paid", "1");
                }
            }
            settle(grp);
        }
    }

    /** An order was cancelled: its bargain may be bought again, its exchange used again, its place in a running group is freed. */
    void cancelled(JsonObject o) {
        JsonObject b = find("bargains", "bargain_goods_id", str(o, "bargain_goods_id"));
        if (b != null && num(b, "status") == 1) {
            b.addProperty("status", 0);
            b.addProperty("order_id", "0");
        }
        JsonObject h = find("exchange_history", "id", str(o, "integral_id"));
        if (h != null) {
            h.addProperty("usage_status", 1);
        }
        JsonObject grp = find("spell_groups", "pintuan_sn", str(o, "pintuan_sn"));
        if (grp != null && num(grp, "spell_status") == 20) {
            JsonArray joins = grp.getAsJsonArray("joins");
            for (int i = joins.size() - 1; i >= 0; i--) {
                if (str(o, "order_id").equals(str(joins.get(i).getAsJsonObject(), "order_id"))) {
                    joins.remove(i);
                }
            }
        }
    }

    /** Adds the goods' bargain (bargain_info) and group buy (pintuan_*) to the goods detail. */
    void goodsDetail(JsonObject g, JsonObject m, JsonObject datas) {
        JsonObject bg = find("bargain_goods", "goods_id", str(g, "goods_id"));
        if (bg != null) {
            datas.add("bargain_info", bargainGoodsRow(bg, m));
        }
        JsonObject info = datas.getAsJsonObject("goods_info");
        JsonObject p = pintuan(str(g, "goods_id"));
        info.addProperty("is_dis", p == null ? "0" : str(p, "is_dis"));
        if (p != null) {
            info.addProperty("pintuan_promotion", "1");
            info.addProperty("pintuan_price", str(p, "pintuan_price"));
            info.addProperty("pintuan_goods_price", GoodsApi.price(g));
            info.addProperty("pintuan_min_num", str(p, "spell_num"));
            info.add("pintuan_info", obj("pintuan_id", str(p, "pintuan_id"), "goods_price", GoodsApi.price(g),
                    "pintuan_price", str(p, "pintuan_price"), "suitable_crowd", (int) num(p, "suitable_crowd"),
                    "member_level", m == null ? 0 : (int) num(m, "member_level")));
        }
    }

    /** The group-buy part of an order's detail. */
    void orderInfo(JsonObject o, JsonObject info) {
        JsonObject grp = find("spell_groups", "pintuan_sn", str(o, "pintuan_sn"));
        if (grp == null) {
            return;
        }
        settle(grp);
        int st = (int) num(grp, "spell_status");
        info.addProperty("order_promo", "1");
        info.addProperty("order_promo_code", str(grp, "pintuan_sn"));
        info.addProperty("if_invite", st == 20);
        info.add("order_pintuan_info", obj("pintuan_state", st, "pintuan_remain", Math.max(0, (int) num(grp, "spell_num") - paidCount(grp)),
                "pintuan_end_time", st == 20 ? Math.max(0, (long) num(grp, "end_time") - now()) : 0, "log_id", str(grp, "pintuan_sn"),
                "buyer_id", str(o, "buyer_id"), "order_id", str(o, "order_id"), "lock_state", st == 20 ? "1" : "0"));
    }
}
