/*
 * Part of the stand-in shop server (see ShopServer): the member's earnings from the orders of the
 * fans they invited (a share of the goods amount: config commission_rate_1 for a fan,
 * commission_rate_2 for a fan's fan; refunds take their share back), settled by the month the
 * order was finished; the fans and team, the data board, the invitations and share poster, and
 * the bank accounts the settlements are paid to.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class EarnApi extends Api {

    /** One order that earns the member a commission. */
    static class Earn {
        JsonObject o;
        JsonObject buyer;
        int level;
        double amount;
        double deduct;

        double net() {
            return amount - deduct;
        }

        int state() {
            return (int) num(o, "order_state");
        }
    }

    EarnApi(ShopServer s) {
        super(s);
        // ---- totals, chart, settlements ----
        on("mapi/Settlement/getCommissionTotal", r -> {
            JsonObject m = member(r);
            double today = 0, month = 0, all = 0;
            for (Earn e : earns(m)) {
                long paid = (long) num(e.o, "payment_time");
                if (e.state() >= 20) {
                    all += e.net();
                    month += month(paid).equals(month(now())) ? e.net() : 0;
                    today += paid >= dayStart(now()) ? e.net() : 0;
                }
            }
            return ok(obj("same_today_commission", money(today), "same_month_commission", money(month), "total_commission", money(all),
                    "member_balance", str(m, "available_predeposit")));
        });
        on("mapi/Settlement/getUserCommissionInfo", r -> {
            // close: orders finished; outstanding: paid, not finished; under way: finished this month, not settled yet.
            JsonObject m = member(r);
            double[] close = new double[4], out = new double[4];
            double underWay = 0;
            for (Earn e : earns(m)) {
                double[] t = e.state() == 40 ? close : e.state() >= 20 ? out : null;
                if (t != null) {
                    t[0] += e.net();
                    t[e.level] += e.amount;
                    t[3] += e.deduct;
                }
                if (e.state() == 40 && month(finished(e)).equals(month(now()))) {
                    underWay += e.net();
                }
            }
            return ok(obj("close", obj("close_total", money(close[0]), "close_first_commission", money(close[1]),
                    "close_second_commission", money(close[2]), "close_commission_deduct", money(close[3])),
                    "outstanding", obj("outstanding_total", money(out[0]), "outstanding_first_commission", money(out[1]),
                            "outstanding_second_commission", money(out[2]), "outstanding_recommend_commission", money(0),
                            "outstanding_commission_deduct", money(out[3])),
                    "under_way_commission", money(underWay)));
        });
        on("mapi/Settlement/getCommissionChart", r -> {
            // This year's commission of paid orders, month by month.
            JsonObject m = member(r);
            double[] months = new double[12];
            String year = month(now()).substring(0, 4);
            for (Earn e : earns(m)) {
                String mon = month((long) num(e.o, "payment_time"));
                if (e.state() >= 20 && mon.startsWith(year)) {
                    months[Integer.parseInt(mon.substring(5)) - 1] += e.net();
                }
            }
            JsonArray a = new JsonArray();
            for (double v : months) {
                a.add(Math.round(v * 100) / 100.0);
            }
            return ok(a);
        });
        on("mapi/Settlement/getSettlementInfo", r -> {
            // type handle: this month's, still to settle; history: the months before, paid out.
            JsonObject m = member(r);
            boolean handle = "handle".equals(r.get("type"));
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Double> e : settlements(m).entrySet()) {
                if (handle == e.getKey().equals(month(now()))) {
                    list.add(0, settlementRow(m, e.getKey(), e.getValue()));
                }
            }
            int size = Math.max(1, r.num("limit", 10)), cur = Math.max(1, r.num("page", 1));
            return ok(obj("count", list.size(), "data",
                    arr(new ArrayList<>(list.subList(Math.min(list.size(), (cur - 1) * size), Math.min(list.size(), cur * size))))));
        });
        on("mapi/Settlement/getOrderCommissionDetail", r -> {
            JsonObject m = member(r);
            Earn e = null;
            for (Earn x : earns(m)) {
                e = str(x.o, "order_id").equals(r.get("order_id")) ? x : e;
            }
            if (e == null) {
                throw fail("订单不存在");
            }
            JsonObject inviter = find("members", "member_id", str(e.buyer, "inviter_id"));
            double rate = rate(e.level);
            JsonArray goods = new JsonArray();
            for (JsonElement ge : e.o.getAsJsonArray("goods_list")) {
                JsonObject og = ge.getAsJsonObject();
                JsonObject f = refundOf(e.o, str(og, "rec_id"));
                goods.add(obj("goods_name", str(og, "goods_name"), "goods_image", str(og, "goods_image"), "goods_num", str(og, "goods_num"),
                        "goods_pay_price", str(og, "goods_pay_price"), "goods_commission_money", money(num(og, "goods_pay_price") * rate),
                        "refund_state", f == null ? 0 : "3".equals(str(f, "refund_state")) ? 3 : 1));
            }
            String mon = e.state() == 40 ? month(finished(e)) : "";
            boolean handle = mon.isEmpty() || mon.equals(month(now()));
            return ok(obj("member", person(e.buyer), "invite_member", person(inviter),
                    "orders", obj("order_sn", str(e.o, "order_sn"), "order_state", OrderApi.stateDesc(e.o), "order_state_code", e.state(),
                            "order_pay_price", str(e.o, "order_amount"), "create_time", date((long) num(e.o, "add_time")),
                            "shipping_fee", str(e.o, "shipping_fee"), "tax_money", "0.00", "commission_total_money", money(e.amount),
                            "commission_deduct", money(e.deduct), "order_commission", money(e.net())),
                    "settlement", obj("settlement_state", mon.isEmpty() ? 0 : handle ? 1 : 3, "settlement_id", mon.replace("-", ""),
                            "settlement_type", handle ? "handle" : "history"),
                    "goods", goods, "settlement_info", mon.isEmpty() ? new JsonObject() : settlementRow(m, mon, settlements(m).get(mon))));
        });

        // ---- fans' orders ----
        on("member_order/get_fans_order_list", r -> {
            JsonObject m = member(r);
            List<JsonObject> list = new ArrayList<>();
            for (Earn e : earns(m)) {
                if (stateMatch(e, r.get("state_type")) && fanMatch(e, r.get("fans_member_id"))) {
                    list.add(earnRow(e));
                }
            }
            return arrPage(r, list);
        });
        on("member_order/get_settlement_order_list", r -> {
            // is_settlement 1: settled months; 0: not yet (this month's and unfinished); or one settlement_id.
            JsonObject m = member(r);
            String id = r.get("settlement_id"), settled = r.get("is_settlement");
            List<JsonObject> list = new ArrayList<>();
            for (Earn e : earns(m)) {
                if (e.state() < 20 || !stateMatch(e, r.get("state_type"))) {
                    continue;
                }
                String mon = e.state() == 40 ? month(finished(e)) : "";
                boolean done = !mon.isEmpty() && !mon.equals(month(now()));
                if (!id.isEmpty() ? mon.replace("-", "").equals(id) : "1".equals(settled) ? done : !done) {
                    list.add(earnRow(e));
                }
            }
            return arrPage(r, list);
        });
        on("member_order/get_fans_refund_orders", r -> {
            JsonObject m = member(r);
            String id = r.get("settlement_id");
            List<JsonObject> list = new ArrayList<>();
            for (Earn e : earns(m)) {
                boolean inSettlement = id.isEmpty() || e.state() == 40 && month(finished(e)).replace("-", "").equals(id);
                if (!fanMatch(e, r.get("fans_member_id")) || !inSettlement) {
                    continue;
                }
                for (JsonObject f : where("refunds", "order_id", str(e.o, "order_id"))) {
                    list.add(obj("refund_id", str(f, "refund_id"), "refund_sn", str(f, "refund_sn"), "state_msg", ServiceApi.refundDesc(f),
                            "add_time", (long) num(f, "add_time"), "refund_amount", str(f, "refund_amount"),
                            "commission_deduct", money(num(f, "refund_amount") * rate(e.level)), "goods_name", str(f, "goods_name"),
                            "goods_image", str(f, "goods_image"), "goods_num", str(f, "goods_num"), "store_name", str(f, "store_name"),
                            "order_sn", str(e.o, "order_sn"), "order_id", str(e.o, "order_id"), "order_state", e.state()));
                }
            }
            return arrPage(r, list);
        });

        // ---- fans and team ----
        on("mapi/Settlement/getMonthBuyers", r -> {
            // date is "2024-5": the fans who paid an order in that month.
            JsonObject m = member(r);
            String[] d = r.get("date").split("-");
            String mon = d.length == 2 ? String.format("%s-%02d", d[0], Integer.parseInt(d[1].trim())) : month(now());
            List<String> buyers = new ArrayList<>();
            for (Earn e : earns(m)) {
                if (e.state() >= 20 && month((long) num(e.o, "payment_time")).equals(mon) && !buyers.contains(str(e.buyer, "member_id"))) {
                    buyers.add(str(e.buyer, "member_id"));
                }
            }
            return ok(obj("buyer_num", buyers.size()));
        });
        on("member_index/member_fans_list", r -> {
            JsonObject m = member(r);
            JsonObject o = fansPage(r, m, m);
            JsonObject d = o.getAsJsonObject("datas");
            JsonObject info = obj("invite_count", d.get("invite_count"), "fans_level_data", d.get("fans_level_data"), "hasmore", d.get("hasmore"));
            return ok(obj("member_info", info, "fans_list", d.get("fans_list")));
        });
        on("member_index/getMemberShipFansList", r -> {
            JsonObject m = member(r);
            return fansPage(r, m, team(m, r.get("member_id")));
        });
        on("member_index/memberRelationshipLinks", r -> {
            // The chain from the member down to one of their team.
            JsonObject m = member(r);
            JsonObject fan = team(m, r.get("member_id"));
            List<JsonObject> chain = new ArrayList<>();
            for (JsonObject x = fan; x != null; x = x == m ? null : find("members", "member_id", str(x, "inviter_id"))) {
                chain.add(0, obj("member_avatar", str(x, "member_avatar"), "member_nickname", remark(m, x), "member_name", str(x, "member_name"),
                        "member_truename", "", "member_level", (int) num(x, "member_level")));
            }
            JsonObject info = fanRow(m, fan);
            info.addProperty("member_name", str(fan, "member_name"));
            info.addProperty("member_mobile", MemberApi.mask(str(fan, "member_mobile")));
            info.addProperty("remark_name", remarkOnly(m, fan));
            info.addProperty("member_level", (int) num(fan, "member_level"));
            return ok(obj("member_info", info, "relations", arr(chain)));
        });
        on("member_index/edit_fans_remark_name", r -> {
            JsonObject m = member(r);
            JsonObject fan = team(m, r.get("fans_id"));
            if (r.get("remark_name").length() > 20) {
                throw fail("备注最多20个字");
            }
            JsonObject row = null;
            for (JsonObject x : where("fans_remarks", "member_id", str(m, "member_id"))) {
                row = str(fan, "member_id").equals(str(x, "fans_id")) ? x : row;
            }
            if (row == null) {
                row = insert("fans_remarks", "id", obj("member_id", str(m, "member_id"), "fans_id", str(fan, "member_id")));
            }
            row.addProperty("remark_name", r.get("remark_name"));
            return done();
        });
        on("mapi/Settlement/getFansCommission", r -> {
            // type sevenDays, thisMonth, lastMonth, or all time.
            JsonObject m = member(r);
            String type = r.get("type");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -1);
            String last = month(c.getTimeInMillis() / 1000);
            int count = 0;
            double total = 0, commission = 0;
            for (Earn e : earns(m)) {
                long t = (long) num(e.o, "payment_time");
                boolean in = "sevenDays".equals(type) ? t >= now() - 7 * 86400 : "thisMonth".equals(type) ? month(t).equals(month(now()))
                        : "lastMonth".equals(type) ? month(t).equals(last) : true;
                if (e.state() >= 20 && in && str(e.buyer, "member_id").equals(r.get("fans_member_id"))) {
                    count++;
                    total += num(e.o, "order_amount");
                    commission += e.net();
                }
            }
            return ok(obj("order_count", count, "order_total_amount", money(total), "total_commission", money(commission)));
        });
        on("mapi/member/getUpgradeRecordForTime", r -> {
            // The fans who reached a level: range 1 all, 2 VIP, 3 VP; type 1 this month, 2 last month, 3 all time.
            JsonObject m = member(r);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -1);
            String last = month(c.getTimeInMillis() / 1000);
            int vip = 0, vp = 0;
            List<JsonObject> detail = new ArrayList<>();
            for (JsonObject f : where("members", "inviter_id", str(m, "member_id"))) {
                int level = (int) num(f, "member_level");
                long t = (long) num(f, "level_time");
                boolean when = "1".equals(r.get("type")) ? month(t).equals(month(now())) : "2".equals(r.get("type")) ? month(t).equals(last) : true;
                if (level == 0 || !when || "2".equals(r.get("range")) && level != 1 || "3".equals(r.get("range")) && level != 2) {
                    continue;
                }
                vip += level == 1 ? 1 : 0;
                vp += level == 2 ? 1 : 0;
                detail.add(obj("member_name", remark(m, f), "member_avatar", str(f, "member_avatar"), "created_at", date(t),
                        "upgrade_type", str(f, "upgrade_type").isEmpty() ? "购买礼包" : str(f, "upgrade_type"), "promotion_value", 0,
                        "upgraded_level_code", level));
            }
            int size = 10, cur = Math.max(1, r.num("current_page", 1));
            JsonObject o = ok(obj("data", obj("total_num", vip + vp, "total_promotion_value", 0, "total_vip", vip, "total_vp", vp,
                    "total_vip_value", 0, "total_vp_value", 0),
                    "detail", arr(new ArrayList<>(detail.subList(Math.min(detail.size(), (cur - 1) * size), Math.min(detail.size(), cur * size)))),
                    "hasmore", cur * size < detail.size()));
            o.addProperty("hasmore", cur * size < detail.size());
            return o;
        });
        on("mapi/member/invitation/list", r -> {
            // type 1 all, 3 friends who joined, 2 visits to the share page (none are recorded here).
            JsonObject m = member(r);
            List<JsonObject> list = new ArrayList<>();
            if (!"2".equals(r.get("type"))) {
                for (JsonObject f : where("members", "inviter_id", str(m, "member_id"))) {
                    list.add(0, obj("progress", 3, "avatar", str(f, "member_avatar"), "nickname", str(f, "member_name"),
                            "add_time", date((long) num(f, "member_time"))));
                }
            }
            int size = Math.max(1, r.num("pageSize", 10)), cur = Math.max(1, r.num("current_page", 1));
            return ok(obj("hasmore", cur * size < list.size(),
                    "list", arr(new ArrayList<>(list.subList(Math.min(list.size(), (cur - 1) * size), Math.min(list.size(), cur * size))))));
        });
        on("mapi/member/getMemberAchievement", r -> {
            JsonObject m = find("members", "member_id", r.get("member_id"));
            if (m == null) {
                throw fail("会员不存在");
            }
            double sales = 0;
            for (Earn e : earns(m)) {
                sales += e.state() >= 20 ? num(e.o, "order_amount") : 0;
            }
            return ok(obj("member_id", str(m, "member_id"), "invite_count", where("members", "inviter_id", str(m, "member_id")).size(),
                    "team_sales", money(sales), "member_level", levelName(m)));
        });
        on("member_index/memberCreateposter", r -> {
            JsonObject m = member(r);
            return ok(obj("member_nickname", str(m, "member_name"), "member_avatar", str(m, "member_avatar"),
                    "invite_logo", s.url() + "/img/poster_" + str(m, "invite_code") + ".png",
                    "member_description", "我的优惠码：" + str(m, "invite_code"), "is_print_headimg", 1, "is_print_nickname", 1));
        });

        // ---- data board ----
        on("member_index/getMemberBoard", r -> {
            JsonObject m = member(r);
            List<JsonObject> mine = new ArrayList<>(), group = new ArrayList<>();
            for (JsonObject o : where("orders", "buyer_id", str(m, "member_id"))) {
                if (num(o, "order_state") >= 20) {
                    mine.add(o);
                }
            }
            List<Earn> earns = earns(m);
            List<Earn> groupEarns = new ArrayList<>();
            Set<String> buyersIn = new HashSet<>(), buyersCross = new HashSet<>();
            for (Earn e : earns) {
                if (e.state() >= 20) {
                    group.add(e.o);
                    (cross(e.o) ? buyersCross : buyersIn).add(str(e.buyer, "member_id"));
                }
            }
            Set<String> buyers = new HashSet<>(buyersIn);
            buyers.addAll(buyersCross);
            for (JsonObject f : where("members", "inviter_id", str(m, "member_id"))) {
                groupEarns.addAll(earns(f));
            }
            JsonObject b = new JsonObject();
            board(b, "my", mine);
            board(b, "group", group);
            boardEarn(b, "my", earns);
            boardEarn(b, "group", groupEarns);
            List<JsonObject> all = new ArrayList<>(mine);
            all.addAll(group);
            double[] t = turnover(all);
            b.addProperty("today_total_turnover", money(t[0]));
            b.addProperty("month_total_turnover", money(t[1]));
            b.addProperty("total_turnover", money(t[2]));
            b.addProperty("total_order_count", all.size());
            b.addProperty("total_customer_price", money(all.isEmpty() ? 0 : t[2] / all.size()));
            b.addProperty("my_today_commission", money(num(b, "my_internal_today_commission") + num(b, "my_cross_today_commission")));
            b.addProperty("my_month_total_commission", money(num(b, "my_internal_month_commission") + num(b, "my_cross_month_commission")));
            b.addProperty("my_commission", money(num(b, "my_internal_commission") + num(b, "my_cross_commission")));
            b.addProperty("group_buy_member_count_internal", buyersIn.size());
            b.addProperty("group_buy_member_count_cross", buyersCross.size());
            b.addProperty("group_buy_member_count_total", buyers.size());
            JsonObject d = new JsonObject();
            for (String k : new String[]{"today_turnover", "month_turnover", "turnover", "order_count", "customer_price", "member_order_count",
                    "today_commossion", "month_commossion", "commossion"}) {
                d.add(k, b);
            }
            double[] my = turnover(mine);
            d.add("sales", obj("my_today_sales", money(my[0]), "my_month_sales", money(my[1]), "my_sales", money(my[2]),
                    "my_order_total", mine.size(), "my_customer_price", money(mine.isEmpty() ? 0 : my[2] / mine.size())));
            return ok(d);
        });

        // ---- receiving accounts ----
        on("member_index/get_receive_account", r -> ok(arr(where("receive_accounts", "member_id", str(member(r), "member_id")))));
        on("member_index/add_receive_account", r -> {
            // An edit (id) keeps the holder's name and ID number; it sends neither, nor a picture unless a new one was uploaded.
            JsonObject m = member(r);
            JsonObject a = r.get("id").isEmpty() ? null : own("receive_accounts", "id", r.get("id"), m);
            need(r, "deposit_bank");
            if (a == null) {
                need(r, "name");
                if (!ServiceApi.idNumber(r.get("id_number"))) {
                    throw fail("身份证号码无效");
                }
            }
            if (!r.get("account_num").replace(" ", "").matches("\\d{12,19}")) {
                throw fail("请输入正确的银行卡号");
            }
            if (a == null) {
                a = insert("receive_accounts", "id", obj("member_id", str(m, "member_id")));
            }
            for (String f : new String[]{"name", "id_number", "deposit_bank", "deposit_other_bank", "bank_img"}) {
                if (r.p.containsKey(f)) {
                    a.addProperty(f, r.get(f));
                }
            }
            a.addProperty("account_num", r.get("account_num").replace(" ", ""));
            return done();
        });
        on("mapi/Settlement/useReceiveAccount", r -> {
            JsonObject m = member(r);
            JsonObject a = own("receive_accounts", "id", r.get("receive_account_id"), m);
            if (!settlements(m).containsKey(monthOf(r.get("settlement_id")))) {
                throw fail("结算单不存在");
            }
            for (JsonObject x : where("settlement_accounts", "member_id", str(m, "member_id"))) {
                if (r.get("settlement_id").equals(str(x, "settlement_id"))) {
                    remove("settlement_accounts", x);
                }
            }
            insert("settlement_accounts", "id", obj("member_id", str(m, "member_id"), "settlement_id", r.get("settlement_id"),
                    "receive_account_id", str(a, "id")));
            return done();
        });
    }

    // ---- commissions ----

    double rate(int level) {
        return num(config(), "commission_rate_" + level);
    }

    /** The orders of the member's fans (level 1) and their fans (level 2), newest first. */
    List<Earn> earns(JsonObject m) {
        List<Earn> list = new ArrayList<>();
        String id = str(m, "member_id");
        for (JsonObject o : rows("orders")) {
            JsonObject b = find("members", "member_id", str(o, "buyer_id"));
            if (b == null || num(o, "order_state") == 0 || id.equals(str(b, "member_id"))) {
                continue;
            }
            JsonObject up = find("members", "member_id", str(b, "inviter_id"));
            int level = id.equals(str(b, "inviter_id")) ? 1 : up != null && id.equals(str(up, "inviter_id")) ? 2 : 0;
            if (level == 0) {
                continue;
            }
            Earn e = new Earn();
            e.o = o;
            e.buyer = b;
            e.level = level;
            e.amount = num(o, "goods_amount") * rate(level);
            for (JsonObject f : where("refunds", "order_id", str(o, "order_id"))) {
                e.deduct += "3".equals(str(f, "refund_state")) && "2".equals(str(f, "seller_state")) ? num(f, "refund_amount") * rate(level) : 0;
            }
            e.deduct = Math.min(e.deduct, e.amount);
            list.add(0, e);
        }
        return list;
    }

    static long finished(Earn e) {
        return (long) num(e.o, "finnshed_time");
    }

    /** Finished commissions by the month they were finished ("2024-05" -> amount). */
    Map<String, Double> settlements(JsonObject m) {
        Map<String, Double> map = new LinkedHashMap<>();
        for (Earn e : earns(m)) {
            if (e.state() == 40) {
                String mon = month(finished(e));
                map.put(mon, (map.containsKey(mon) ? map.get(mon) : 0) + e.net());
            }
        }
        return map;
    }

    static String monthOf(String settlementId) {
        return settlementId.length() == 6 ? settlementId.substring(0, 4) + "-" + settlementId.substring(4) : "";
    }

    JsonObject settlementRow(JsonObject m, String mon, double amount) {
        String id = mon.replace("-", "");
        boolean handle = mon.equals(month(now()));
        Calendar c = Calendar.getInstance();
        c.set(Integer.parseInt(mon.substring(0, 4)), Integer.parseInt(mon.substring(5)) - 1, 1);
        boolean account = false;
        for (JsonObject x : where("settlement_accounts", "member_id", str(m, "member_id"))) {
            account |= id.equals(str(x, "settlement_id"));
        }
        return obj("settlement_id", id, "month", mon, "settlement_time", mon + "-01至" + mon + "-" + c.getActualMaximum(Calendar.DAY_OF_MONTH),
                "type_name", "销售奖励", "settlement_amount", money(amount), "after_tax_settlement_amount", money(amount),
                "settlement_state", handle ? "待结算" : account ? "已发放" : "待填写收款账户", "need_receive_account", !handle && !account);
    }

    static boolean stateMatch(Earn e, String type) {
        int st = e.state();
        return "state_pay".equals(type) ? st == 10 : "state_send".equals(type) ? st == 20 || st == 30 : "state_success".equals(type) ? st == 40 : true;
    }

    static boolean fanMatch(Earn e, String fanId) {
        return fanId.isEmpty() || fanId.equals(str(e.buyer, "member_id")) || fanId.equals(str(e.buyer, "inviter_id"));
    }

    JsonObject earnRow(Earn e) {
        JsonArray goods = new JsonArray();
        for (JsonElement ge : e.o.getAsJsonArray("goods_list")) {
            JsonObject og = ge.getAsJsonObject();
            goods.add(obj("goods_id", str(og, "goods_id"), "goods_name", str(og, "goods_name"), "goods_image", str(og, "goods_image"),
                    "goods_num", str(og, "goods_num")));
        }
        return obj("order_id", str(e.o, "order_id"), "order_sn", str(e.o, "order_sn"), "order_state", e.state(),
                "order_state_msg", OrderApi.stateDesc(e.o), "order_amount", str(e.o, "order_amount"), "commission", money(e.net()),
                "store_name", str(e.o, "store_name"), "add_time", (long) num(e.o, "add_time"),
                "buyer_info", obj("member_id", str(e.buyer, "member_id"), "member_avatar", str(e.buyer, "member_avatar"),
                        "member_name", str(e.buyer, "member_name"), "member_mobile", MemberApi.mask(str(e.buyer, "member_mobile"))),
                "order_goods_list", goods);
    }

    JsonObject refundOf(JsonObject o, String recId) {
        for (JsonObject f : where("refunds", "order_id", str(o, "order_id"))) {
            if (recId.equals(str(f, "order_goods_id")) || "0".equals(str(f, "order_goods_id"))) {
                return f;
            }
        }
        return null;
    }

    static JsonObject person(JsonObject x) {
        return obj("member_id", str(x, "member_id"), "member_name", str(x, "member_name"), "member_avater", str(x, "member_avatar"),
                "member_mobile", MemberApi.mask(str(x, "member_mobile")), "member_level", levelName(x));
    }

    // ---- fans ----

    /** One of the member's team: a fan, or a fan's fan. */
    JsonObject team(JsonObject m, String id) {
        JsonObject f = find("members", "member_id", id);
        JsonObject up = f == null ? null : find("members", "member_id", str(f, "inviter_id"));
        if (f == null || !str(m, "member_id").equals(str(f, "inviter_id")) && (up == null || !str(m, "member_id").equals(str(up, "inviter_id")))) {
            throw fail("会员不存在");
        }
        return f;
    }

    String remarkOnly(JsonObject m, JsonObject fan) {
        for (JsonObject x : where("fans_remarks", "member_id", str(m, "member_id"))) {
            if (str(fan, "member_id").equals(str(x, "fans_id")) && !str(x, "remark_name").isEmpty()) {
                return str(x, "remark_name");
            }
        }
        return "";
    }

    String remark(JsonObject m, JsonObject fan) {
        String rm = remarkOnly(m, fan);
        return rm.isEmpty() ? str(fan, "member_name") : rm;
    }

    JsonObject fanRow(JsonObject m, JsonObject f) {
        int orders = 0, monthOrders = 0;
        for (JsonObject o : where("orders", "buyer_id", str(f, "member_id"))) {
            if (num(o, "order_state") >= 20) {
                orders++;
                monthOrders += month((long) num(o, "payment_time")).equals(month(now())) ? 1 : 0;
            }
        }
        return obj("member_id", str(f, "member_id"), "member_avatar", str(f, "member_avatar"), "member_nickname", remark(m, f),
                "member_level", levelName(f), "invite_time", day((long) num(f, "member_time")), "order_count", orders,
                "order_add_count", monthOrders, "invite_count", where("members", "inviter_id", str(f, "member_id")).size());
    }

    /** A page of whom's fans, filtered by member_level and keyword, with the counts per level. */
    JsonObject fansPage(ShopServer.Req r, JsonObject m, JsonObject whom) {
        List<JsonObject> fans = where("members", "inviter_id", str(whom, "member_id"));
        int[] counts = new int[3];
        List<JsonObject> list = new ArrayList<>();
        String kw = r.get("keyword");
        for (JsonObject f : fans) {
            counts[(int) num(f, "member_level") % 3]++;
            boolean levelOk = r.get("member_level").isEmpty() || r.get("member_level").equals(str(f, "member_level"));
            boolean kwOk = kw.isEmpty() || remark(m, f).contains(kw) || str(f, "member_mobile").contains(kw);
            if (levelOk && kwOk) {
                list.add(0, fanRow(m, f));
            }
        }
        JsonArray levels = new JsonArray();
        levels.add(obj("member_levels", "全部", "count", fans.size(), "member_level", ""));
        for (int i = 0; i < 3; i++) {
            levels.add(obj("member_levels", new String[]{"普通会员", "VIP", "VP"}[i], "count", counts[i], "member_level", String.valueOf(i)));
        }
        JsonObject o = page(r, list, "fans_list", "invite_count", fans.size(), "fans_level_data", levels);
        o.getAsJsonObject("datas").addProperty("hasmore", o.get("hasmore").getAsBoolean());
        return o;
    }

    // ---- data board ----

    /** Whether an order holds cross-border goods. */
    boolean cross(JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            if ("1".equals(str(find("goods", "goods_id", str(e.getAsJsonObject(), "goods_id")), "goods_crosstype"))) {
                return true;
            }
        }
        return false;
    }

    /** Turnover today, this month and in all, by payment time. */
    static double[] turnover(List<JsonObject> orders) {
        double[] t = new double[3];
        for (JsonObject o : orders) {
            long paid = (long) num(o, "payment_time");
            double a = num(o, "order_amount");
            t[0] += paid >= dayStart(now()) ? a : 0;
            t[1] += month(paid).equals(month(now())) ? a : 0;
            t[2] += a;
        }
        return t;
    }

    void board(JsonObject b, String who, List<JsonObject> orders) {
        for (boolean cross : new boolean[]{false, true}) {
            List<JsonObject> part = new ArrayList<>();
            for (JsonObject o : orders) {
                if (cross(o) == cross) {
                    part.add(o);
                }
            }
            String p = who + (cross ? "_cross" : "_internal");
            double[] t = turnover(part);
            b.addProperty(p + "_turnover_total_today", money(t[0]));
            b.addProperty(p + "_turnover_total_month", money(t[1]));
            b.addProperty(p + "_turnover_total", money(t[2]));
            b.addProperty(p + "_order_total", part.size());
            b.addProperty(p + "_customer_price", money(part.isEmpty() ? 0 : t[2] / part.size()));
        }
    }

    void boardEarn(JsonObject b, String who, List<Earn> earns) {
        for (boolean cross : new boolean[]{false, true}) {
            double[] t = new double[3];
            for (Earn e : earns) {
                if (e.state() >= 20 && cross(e.o) == cross) {
                    long paid = (long) num(e.o, "payment_time");
                    t[0] += paid >= dayStart(now()) ? e.net() : 0;
                    t[1] += month(paid).equals(month(now())) ? e.net() : 0;
                    t[2] += e.net();
                }
            }
            String p = who + (cross ? "_cross" : "_internal");
            b.addProperty(p + "_today_commission", money(t[0]));
            b.addProperty(p + "_month_commission", money(t[1]));
            b.addProperty(p + "_commission", money(t[2]));
        }
    }
}
