/*
 * Part of the stand-in shop server (see ShopServer): the cart, checkout and order creation,
 * payment (the payment services are stand-ins, so only the balance pays), orders, deliveries,
 * invoices, uploads and evaluations.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderApi extends Api {

    static final String[] STATE_DESC = {"已取消", "待付款", "待发货", "待收货", "交易成功"};

    OrderApi(ShopServer s) {
        super(s);
        // ---- cart ----
        on("member_cart/cart_add", r -> {
            JsonObject m = member(r);
            JsonObject g = goods(r.get("goods_id"));
            int qty = Math.max(1, r.num("quantity", 1));
            JsonObject line = line(m, str(g, "goods_id"));
            int total = qty + (line == null ? 0 : (int) num(line, "goods_num"));
            checkBuyable(g, total);
            if (line == null) {
                insert("cart", "cart_id", obj("member_id", str(m, "member_id"), "goods_id", str(g, "goods_id"),
                        "store_id", str(g, "store_id"), "goods_num", total));
            } else {
                line.addProperty("goods_num", total);
            }
            return done();
        });
        on("member_cart/cart_list", r -> cartList(r, member(r)));
        on("member_cart/cart_count", r -> {
            JsonObject m = member(r);
            int goods = 0, drug = 0;
            for (JsonObject c : where("cart", "member_id", str(m, "member_id"))) {
                JsonObject g = find("goods", "goods_id", str(c, "goods_id"));
                if ("1".equals(str(g, "is_prescription_drug"))) {
                    drug += (int) num(c, "goods_num");
                } else {
                    goods += (int) num(c, "goods_num");
                }
            }
            return ok(obj("goods_count", goods, "drug_count", drug, "total_count", goods + drug, "vip_gift_bag", 0, "vp_gift_bag", 0));
        });
        on("member_cart/cart_edit_quantity", r -> {
            JsonObject m = member(r);
            JsonObject c = own("cart", "cart_id", r.get("cart_id"), m);
            JsonObject g = goods(str(c, "goods_id"));
            int qty = r.num("quantity", 0);
            if (qty < 1) {
                throw fail("购买数量不能小于1");
            }
            checkBuyable(g, qty);
            c.addProperty("goods_num", qty);
            double p = linePrice(c, g);
            return ok(obj("quantity", qty, "goods_price", money(p), "total_price", money(p * qty)));
        });
        on("member_cart/cart_del", r -> {
            remove("cart", own("cart", "cart_id", r.get("cart_id"), member(r)));
            return done();
        });
        on("member_cart/cart_del_batch", r -> {
            JsonObject m = member(r);
            for (String id : r.get("cart_id").split(",")) {
                JsonObject c = find("cart", "cart_id", id);
                if (c != null && str(c, "member_id").equals(str(m, "member_id"))) {
                    remove("cart", c);
                }
            }
            return done();
        });
        on("mapi/checkCart", r -> {
            // Goods of different trade types (crosstype) cannot go into one order.
            JsonObject m = member(r);
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (String[] item : items(r.get("cart_id"))) {
                JsonObject c = own("cart", "cart_id", item[0], m);
                JsonObject g = goods(str(c, "goods_id"));
                String type = str(g, "goods_crosstype").isEmpty() ? "0" : str(g, "goods_crosstype");
                JsonObject grp = groups.get(type);
                if (grp == null) {
                    grp = obj("g_crosstype", type, "full_name", type.equals("1") ? "跨境商品" : "普通商品", "cart_id", "", "count", 0,
                            "is_huangdao", "0");
                    groups.put(type, grp);
                }
                grp.addProperty("cart_id", (str(grp, "cart_id").isEmpty() ? "" : str(grp, "cart_id") + ",") + item[0] + "|" + item[1]);
                grp.addProperty("count", (int) num(grp, "count") + Integer.parseInt(item[1]));
            }
            if (groups.size() > 1) {
                return ok(obj("status", 0, "data", arr(new ArrayList<>(groups.values()))));
            }
            String type = groups.isEmpty() ? "0" : groups.keySet().iterator().next();
            return ok(obj("status", 1, "g_crosstype", type, "is_huangdao", "0"));
        });

        // ---- checkout and orders ----
        on("mapi/checkout", r -> checkout(r, member(r)));
        on("mapi/order/save", this::save);
        on("member_vr_buy/buy_step1", r -> {
            JsonObject m = member(r);
            JsonObject g = virtualGoods(r);
            double p = Double.parseDouble(GoodsApi.price(g));
            return ok(obj("goods_info", obj("goods_id", str(g, "goods_id"), "goods_name", str(g, "goods_name"), "goods_price", money(p),
                    "goods_image_url", str(g, "goods_image"), "quantity", r.num("quantity", 1), "goods_total", money(p * r.num("quantity", 1))),
                    "member_info", obj("member_mobile", str(m, "member_mobile"))));
        });
        on("member_vr_buy/buy_step2", r -> {
            // A virtual goods order: no address and no freight; the code goes to buyer_phone once paid.
            JsonObject m = member(r);
            JsonObject g = virtualGoods(r);
            if (!r.get("buyer_phone").matches("1\\d{10}")) {
                throw fail("请填写正确的手机号码");
            }
            int qty = r.num("quantity", 1);
            double p = Double.parseDouble(GoodsApi.price(g));
            g.addProperty("goods_storage", (int) num(g, "goods_storage") - qty);
            g.addProperty("goods_salenum", (int) num(g, "goods_salenum") + qty);
            String paySn = String.valueOf(now()) + (100 + s.random.nextInt(900));
            JsonArray goodsList = new JsonArray();
            goodsList.add(obj("rec_id", String.valueOf(lastRec() + 1), "goods_id", str(g, "goods_id"), "goods_name", str(g, "goods_name"),
                    "goods_price", money(p), "goods_pay_price", money(p * qty), "goods_num", qty, "goods_spec", "", "goods_image", str(g, "goods_image"),
                    "image_url", str(g, "goods_image"), "is_prescription_drug", "0", "refund", "0"));
            JsonObject store = find("stores", "store_id", str(g, "store_id"));
            JsonObject o = insert("orders", "order_id", obj("order_sn", paySn.substring(2) + str(g, "store_id"), "pay_sn", paySn,
                    "store_id", str(g, "store_id"), "store_name", str(store, "store_name"), "buyer_id", str(m, "member_id"),
                    "member_id", str(m, "member_id"), "buyer_name", str(m, "member_name"), "add_time", now(), "goods_amount", money(p * qty),
                    "order_amount", money(p * qty), "shipping_fee", "0.00", "voucher_price", "0.00", "voucher_id", "", "pd_amount", "0.00",
                    "order_state", "10", "payment_code", "online", "payment_time", 0, "shipping_time", 0, "finnshed_time", 0,
                    "evaluation_state", "0", "delete_state", "0", "order_message", r.get("buyer_msg"), "is_virtual", "1",
                    "buyer_phone", r.get("buyer_phone"), "reciver_name", str(m, "member_name"), "reciver_phone", r.get("buyer_phone"),
                    "reciver_addr", "", "goods_list", goodsList));
            goodsList.get(0).getAsJsonObject().addProperty("order_id", str(o, "order_id"));
            return ok(obj("pay_sn", paySn, "order_id", str(o, "order_id")));
        });
        on("gonggao/addr", r -> ok(obj("g_content", str(config(), "delivery_notice"))));
        on("member_buy/checkAvailArea", r -> {
            // Goods not sent to this city: those whose no_area list holds it.
            member(r);
            JsonArray list = new JsonArray();
            for (String gid : r.get("goods_list").split(",")) {
                JsonObject g = find("goods", "goods_id", gid);
                if (g != null && g.has("no_area") && g.getAsJsonArray("no_area").toString().contains("\"" + r.get("city_id") + "\"")) {
                    list.add(obj("goods_id", gid, "goods_name", str(g, "goods_name")));
                }
            }
            return ok(obj("list", list));
        });
        on("member_buy/pay", r -> {
            JsonObject m = member(r);
            List<JsonObject> orders = unpaid(m, r.get("pay_sn"));
            double amount = 0, pd = 0;
            for (JsonObject o : orders) {
                amount += num(o, "order_amount") - num(o, "pd_amount");
                pd += num(o, "pd_amount");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : config().getAsJsonArray("payments")) {
                list.add(e);
            }
            return ok(obj("pay_info", obj("pay_sn", r.get("pay_sn"), "order_sn", str(orders.get(0), "order_sn"), "pay_amount", money(amount),
                    "payed_amount", money(pd), "payed_pd_amount", pd, "payed_give_amount", 0, "member_available_pd", str(m, "available_predeposit"),
                    "member_available_rcb", "0.00", "member_paypwd", !str(m, "member_paypwd").isEmpty(), "payment_list", list)));
        });
        on("member_pre_order/pre_order_pay", r -> {
            // Pays the unpaid orders of a pay_sn from the member's balance.
            JsonObject m = member(r);
            double due = 0;
            List<JsonObject> orders = unpaid(m, r.get("pay_sn"));
            for (JsonObject o : orders) {
                due += num(o, "order_amount") - num(o, "pd_amount");
            }
            if (num(m, "available_predeposit") < due - 0.001) {
                throw fail("余额不足");
            }
            for (JsonObject o : orders) {
                double part = num(o, "order_amount") - num(o, "pd_amount");
                m.addProperty("available_predeposit", money(num(m, "available_predeposit") - part));
                pdLog(m, "order_pay", -part, str(o, "order_sn"));
                o.addProperty("pd_amount", str(o, "order_amount"));
            }
            paid(r.get("pay_sn"));
            for (JsonObject o : orders) {
                o.addProperty("payment_code", "predeposit");
            }
            return done();
        });
        on("member_balance/get_pre_deposit_list", r -> {
            JsonObject m = member(r);
            List<String> types = new ArrayList<>();
            for (int i = 0; r.p.containsKey("type[" + i + "]"); i++) {
                types.add(r.get("type[" + i + "]"));
            }
            // channel "give" is the grant balance's log; rows without lg_channel belong to the main balance.
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject l : where("pd_log", "member_id", str(m, "member_id"))) {
                if ((types.isEmpty() || types.contains(str(l, "lg_type"))) && r.get("channel").equals(str(l, "lg_channel"))) {
                    // the app shows lg_type as the entry's title (a grant, 赠款, with its lg_desc)
                    JsonObject v = copy(l);
                    v.addProperty("lg_type", str(LOG_TITLES, str(l, "lg_type")));
                    list.add(0, v);
                }
            }
            JsonObject o = page(r, list, "list");
            o.getAsJsonObject("datas").addProperty("hasmore", o.get("hasmore").getAsBoolean());
            return o;
        });
        on("member_balance/get_pd_recharge_list", r -> {
            JsonObject o = page(r, where("recharges", "member_id", str(member(r), "member_id")), "list");
            o.getAsJsonObject("datas").addProperty("hasmore", o.get("hasmore").getAsBoolean());
            return o;
        });
        on("member_index/yimei_member_with_pre_deposit", r -> {
            JsonObject m = member(r);
            double recharged = 0, spent = 0;
            for (JsonObject x : where("recharges", "member_id", str(m, "member_id"))) {
                recharged += "1".equals(str(x, "pdr_payment_state")) ? num(x, "pdr_amount") : 0;
            }
            for (JsonObject l : where("pd_log", "member_id", str(m, "member_id"))) {
                if ("order_pay".equals(str(l, "lg_type"))) {
                    spent -= num(l, "lg_change_amount");
                }
            }
            return ok(obj("member_balance", str(m, "available_predeposit"), "recharge_amount", money(recharged),
                    "order_pay_amount", money(spent), "give_balance", str(m, "give_balance")));
        });
        on("mapi/order/pay_check", r -> {
            unpaid(member(r), r.get("pay_sn"));
            return done();
        });
        on("member_order/get_gio_info", r -> {
            JsonObject m = member(r);
            JsonArray list = new JsonArray();
            for (JsonObject o : where("orders", "pay_sn", r.get("pay_sn"))) {
                if (str(o, "buyer_id").equals(str(m, "member_id"))) {
                    list.add(obj("order_id", str(o, "order_id"), "true_name", str(o, "reciver_name"), "id_number", ""));
                }
            }
            return ok(list);
        });
        // The payment services are stand-ins: these hand the app the request for the service,
        // which answers "cancelled"; the orders stay unpaid until paid by balance or ShopServer.payNotify.
        on("member_payment/alipay_native_pay", r -> ok(obj("signStr", payRequest(r))));
        on("member_payment/get_global_alipay", r -> ok(obj("data", payRequest(r))));
        on("member_payment/upacp_app_pay", r -> ok(obj("tn", payRequest(r))));
        on("member_payment/wx_app_pay3", r -> {
            String req = payRequest(r);
            // The appid is the fixed text YOUR_WX_APP_ID, partnerid is always 0 and sign is a
            // fresh random token, while WeChat Pay's app payment needs the merchant's registered
            // app and partner ids and a sign computed over these fields, so the WeChat SDK cannot
            // start a real payment from this answer.
            return ok(obj("appid", "YOUR_WX_APP_ID", "partnerid", "0", "prepayid", req, "noncestr", s.token().substring(0, 16),
                    "timestamp", String.valueOf(now()), "package", "Sign=WXPay", "sign", s.token()));
        });
        on("member_order/order_list", r -> orderGroups(r, member(r)));
        on("member_pre_order/order_list", r -> orderGroups(r, member(r)));
        on("member_pre_order/pre_order_list", r -> {
            JsonObject m = member(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders(m)) {
                boolean paid = num(o, "order_state") >= 20;
                if ("state_done".equals(r.get("state_type")) ? paid : "state_new".equals(r.get("state_type")) ? num(o, "order_state") == 10 : true) {
                    JsonObject row = orderRow(o);
                    row.addProperty("pre_buyer_phone", str(m, "member_mobile"));
                    list.add(row);
                }
            }
            JsonObject p = page(r, list, "list");
            p.add("datas", p.getAsJsonObject("datas").get("list"));
            return p;
        });
        on("member_order/order_info", r -> ok(obj("order_info", orderInfo(myOrder(r)))));
        on("member_order/order_cancel", r -> {
            cancel(myOrder(r), "买家取消");
            return done();
        });
        on("member_order/order_cancel_batch", r -> {
            JsonObject m = member(r);
            for (String id : r.get("order_id").split(",")) {
                cancel(own("orders", "order_id", id, m), "买家取消");
            }
            return done();
        });
        on("member_order/order_delete", r -> {
            JsonObject o = myOrder(r);
            int st = (int) num(o, "order_state");
            if (st != 0 && st != 40) {
                throw fail("该订单不能删除");
            }
            o.addProperty("delete_state", "1");
            return done();
        });
        on("member_order/order_receive", r -> {
            JsonObject o = myOrder(r);
            if (num(o, "order_state") != 30) {
                throw fail("该订单不能确认收货");
            }
            o.addProperty("order_state", "40");
            o.addProperty("finnshed_time", now());
            return done();
        });
        on("member_order/search_deliver", r -> {
            JsonObject o = myOrder(r);
            if (num(o, "order_state") < 30 || !o.has("shipping")) {
                throw fail("暂无物流信息");
            }
            JsonObject sh = o.getAsJsonObject("shipping");
            JsonArray goods = o.getAsJsonArray("goods_list");
            JsonObject first = goods.get(0).getAsJsonObject();
            JsonObject d = obj("order_sn", str(o, "order_sn"), "express_name", str(sh, "express_name"), "shipping_code", str(sh, "shipping_code"),
                    "shipping_code_list", str(sh, "shipping_code"), "deliverystatus", num(o, "order_state") == 40 ? "3" : "1",
                    "delivery_time", date((long) num(o, "shipping_time")), "goods", str(first, "goods_name"), "goods_number", goods.size(),
                    "goods_image_url", str(first, "goods_image"), "context_list", sh.get("context_list"));
            JsonArray list = new JsonArray();
            list.add(d);
            return ok(obj("deliver_info", list, "express_name", str(sh, "express_name"), "shipping_code", str(sh, "shipping_code")));
        });
        on("mapi/member/edit_address_by_order", r -> {
            JsonObject m = member(r);
            JsonObject o = own("orders", "order_id", r.get("order_id"), m);
            if (num(o, "order_state") != 10 && num(o, "order_state") != 20) {
                throw fail("订单已发货，不能修改地址");
            }
            setAddress(o, own("addresses", "address_id", r.get("address_id"), m));
            return done();
        });

        // ---- invoices ----
        on("member_invoice/invoice_list", r -> ok(obj("invoice_list", arr(where("invoices", "member_id", str(member(r), "member_id"))))));
        on("member_invoice/invoice_content_list", r -> ok(obj("invoice_content_list", config().get("invoice_contents"))));
        on("member_invoice/invoice_add", r -> {
            JsonObject m = member(r);
            need(r, "inv_title");
            JsonObject inv = insert("invoices", "inv_id", obj("member_id", str(m, "member_id"), "inv_title", r.get("inv_title"),
                    "inv_content", r.get("inv_content").isEmpty() ? "明细" : r.get("inv_content"), "company_code", r.get("company_code"),
                    "inv_title_select", r.get("company_code").isEmpty() ? "person" : "company"));
            return ok(obj("inv_id", str(inv, "inv_id")));
        });
        on("member_invoice/invoice_del", r -> {
            remove("invoices", own("invoices", "inv_id", r.get("inv_id"), member(r)));
            return done();
        });

        // ---- uploads (the app's photo uploads for evaluations and the like) ----
        ShopServer.Route upload = r -> {
            member(r);
            if (r.files.isEmpty()) {
                throw fail("请选择图片");
            }
            Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
            String name = now() + "_" + s.token().substring(0, 8) + ".jpg";
            s.uploads.put(name, f.getValue());
            return ok(obj("file_name", name, "origin_file_name", r.fileNames.get(f.getKey()), "file_url", s.url() + "/upload/" + name,
                    "name", name, "url", s.url() + "/upload/" + name));
        };
        for (String k : new String[]{"sns_album/file_upload", "member_evaluate/image_upload", "member_sick/upload_img",
                "member_balance/file_upload", "member_index/upload_img", "upload/image"}) {
            on(k, upload);
        }

        // ---- evaluations ----
        on("member_evaluate/evaluate_list", r -> {
            // The goods of finished orders: type no_eval not yet evaluated, again_eval evaluated once, all_eval all.
            JsonObject m = member(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders(m)) {
                if (num(o, "order_state") != 40) {
                    continue;
                }
                for (JsonElement e : o.getAsJsonArray("goods_list")) {
                    JsonObject og = e.getAsJsonObject();
                    JsonObject ev = find("evaluations", "geval_ordergoodsid", str(og, "rec_id"));
                    int st = ev == null ? 0 : str(ev, "geval_content_again").isEmpty() ? 1 : 2;
                    if ("no_eval".equals(r.get("type")) ? st == 0 : "again_eval".equals(r.get("type")) ? st == 1 : true) {
                        list.add(obj("order_id", str(o, "order_id"), "goods_id", str(og, "goods_id"), "rec_id", str(og, "rec_id"),
                                "goods_name", str(og, "goods_name"), "goods_image_url", str(og, "goods_image"), "eval_status", st,
                                "geval_id", ev == null ? "" : str(ev, "geval_id")));
                    }
                }
            }
            return page(r, list, "list");
        });
        on("member_order/get_order_eval", r -> {
            JsonObject o = myOrder(r);
            if (num(o, "order_state") != 40) {
                throw fail("订单未完成，不能评价");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods_list")) {
                JsonObject og = e.getAsJsonObject();
                JsonObject ev = find("evaluations", "geval_ordergoodsid", str(og, "rec_id"));
                int st = ev == null ? 0 : str(ev, "geval_content_again").isEmpty() ? 1 : 2;
                list.add(obj("order_id", str(o, "order_id"), "goods_id", str(og, "goods_id"), "rec_id", str(og, "rec_id"),
                        "goods_name", str(og, "goods_name"), "goods_image_url", str(og, "goods_image"), "eval_status", st,
                        "geval_id", ev == null ? "" : str(ev, "geval_id")));
            }
            return ok(list);
        });
        on("member_evaluate/index", r -> {
            JsonObject o = myOrder(r);
            JsonArray list = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods_list")) {
                JsonObject og = e.getAsJsonObject();
                if ((r.get("goods_id").isEmpty() || r.get("goods_id").equals(str(og, "goods_id")))
                        && find("evaluations", "geval_ordergoodsid", str(og, "rec_id")) == null) {
                    JsonObject row = copy(og);
                    row.addProperty("goods_image_url", str(og, "goods_image"));
                    list.add(row);
                }
            }
            return ok(obj("order_goods", list, "store_info", obj("store_id", str(o, "store_id"), "store_name", str(o, "store_name"))));
        });
        on("member_evaluate/save", r -> {
            JsonObject m = member(r);
            JsonObject o = own("orders", "order_id", r.get("order_id"), m);
            if (num(o, "order_state") != 40) {
                throw fail("订单未完成，不能评价");
            }
            int saved = 0;
            for (JsonElement e : o.getAsJsonArray("goods_list")) {
                JsonObject og = e.getAsJsonObject();
                String rec = str(og, "rec_id");
                if (!r.p.containsKey("goods[" + rec + "][score]") || find("evaluations", "geval_ordergoodsid", rec) != null) {
                    continue;
                }
                int score = Math.max(1, Math.min(5, (int) Math.round(Double.parseDouble(r.get("goods[" + rec + "][score]")))));
                insert("evaluations", "geval_id", obj("geval_orderid", str(o, "order_id"), "geval_ordergoodsid", rec,
                        "geval_goodsid", str(og, "goods_id"), "geval_goodsname", str(og, "goods_name"), "geval_goodsimage", str(og, "goods_image"),
                        "geval_scores", score, "geval_content", r.get("goods[" + rec + "][comment]"),
                        "geval_isanonymous", r.get("goods[" + rec + "][anony]"), "geval_addtime", now(),
                        "geval_frommemberid", str(m, "member_id"), "geval_frommembername", str(m, "member_name"),
                        "geval_image", images(r, "goods[" + rec + "][evaluate_image]"), "geval_content_again", "", "geval_image_again", "",
                        "geval_explain", "", "geval_explain_again", ""));
                JsonObject g = find("goods", "goods_id", str(og, "goods_id"));
                if (g != null) {
                    g.addProperty("evaluation_count", (int) num(g, "evaluation_count") + 1);
                }
                saved++;
            }
            if (saved == 0) {
                throw fail("请填写评价");
            }
            boolean all = true;
            for (JsonElement e : o.getAsJsonArray("goods_list")) {
                all &= find("evaluations", "geval_ordergoodsid", str(e.getAsJsonObject(), "rec_id")) != null;
            }
            if (all) {
                o.addProperty("evaluation_state", "1");
            }
            return done();
        });
        on("member_evaluate/again", r -> {
            JsonObject o = myOrder(r);
            JsonArray list = new JsonArray();
            for (JsonObject ev : where("evaluations", "geval_orderid", str(o, "order_id"))) {
                if (r.get("goods_id").isEmpty() || r.get("goods_id").equals(str(ev, "geval_goodsid"))) {
                    list.add(evalDetail(ev));
                }
            }
            return ok(obj("evaluate_goods", list));
        });
        on("member_evaluate/eval_detail", r -> {
            JsonObject m = member(r);
            JsonObject ev = find("evaluations", "geval_id", r.get("geval_id"));
            if (ev == null || !str(ev, "geval_frommemberid").equals(str(m, "member_id"))) {
                throw fail("评价不存在");
            }
            return ok(evalDetail(ev));
        });
        on("member_evaluate/save_again", r -> {
            JsonObject m = member(r);
            int saved = 0;
            for (JsonObject ev : where("evaluations", "geval_orderid", r.get("order_id"))) {
                String id = str(ev, "geval_id");
                if (!str(ev, "geval_frommemberid").equals(str(m, "member_id")) || !r.p.containsKey("goods[" + id + "][comment]")) {
                    continue;
                }
                if (!str(ev, "geval_content_again").isEmpty()) {
                    throw fail("已追加过评价");
                }
                ev.addProperty("geval_content_again", r.get("goods[" + id + "][comment]"));
                ev.addProperty("geval_image_again", images(r, "goods[" + id + "][evaluate_image]"));
                ev.addProperty("geval_addtime_again", now());
                saved++;
            }
            if (saved == 0) {
                throw fail("请填写追加评价");
            }
            return done();
        });
    }

    // ---- cart helpers ----

    JsonObject line(JsonObject m, String goodsId) {
        for (JsonObject c : where("cart", "member_id", str(m, "member_id"))) {
            if (goodsId.equals(str(c, "goods_id"))) {
                return c;
            }
        }
        return null;
    }

    JsonObject virtualGoods(ShopServer.Req r) {
        JsonObject g = goods(r.get("goods_id"));
        if (!"1".equals(str(g, "is_virtual"))) {
            throw fail("该商品不是虚拟商品");
        }
        checkBuyable(g, r.num("quantity", 1));
        return g;
    }

    int lastRec() {
        int rec = 0;
        for (JsonObject og : rows("orders")) {
            for (JsonElement e : og.getAsJsonArray("goods_list")) {
                rec = Math.max(rec, (int) num(e.getAsJsonObject(), "rec_id"));
            }
        }
        return rec;
    }

    static void checkBuyable(JsonObject g, int qty) {
        if (!StartApi.isOnSale(g)) {
            throw fail("该商品已下架");
        }
        if (qty > num(g, "goods_storage")) {
            throw fail("库存不足");
        }
        if (num(g, "order_limit") > 0 && qty > num(g, "order_limit")) {
            throw fail("每单限购" + (int) num(g, "order_limit") + "件");
        }
    }

    /** Splits "id|num,id|num" into pairs. */
    static List<String[]> items(String list) {
        List<String[]> out = new ArrayList<>();
        for (String part : list.split(",")) {
            String[] p = part.split("\\|");
            if (!p[0].trim().isEmpty()) {
                out.add(new String[]{p[0].trim(), p.length > 1 ? p[1].trim() : "1"});
            }
        }
        if (out.isEmpty()) {
            throw fail("请选择商品");
        }
        return out;
    }

    static String specText(JsonObject g) {
        StringBuilder sb = new StringBuilder();
        if (g.has("goods_spec") && g.get("goods_spec").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("goods_spec").entrySet()) {
                sb.append(sb.length() == 0 ? "" : " ").append(e.getValue().getAsString());
            }
        }
        return sb.toString();
    }

    /** The cart, or with is_upgrade_giftbag=1 the gift-bag lines and the member's upgrade state (upgrade_msg). */
    JsonObject cartList(ShopServer.Req r, JsonObject m) {
        boolean bags = "1".equals(r.get("is_upgrade_giftbag"));
        Map<String, JsonObject> stores = new LinkedHashMap<>();
        JsonArray lose = new JsonArray();
        double sum = 0;
        for (JsonObject c : where("cart", "member_id", str(m, "member_id"))) {
            JsonObject g = find("goods", "goods_id", str(c, "goods_id"));
            if (g == null || bags != "1".equals(str(g, "is_upgrade_giftbag"))) {
                continue;
            }
            int qty = (int) num(c, "goods_num");
            double p = linePrice(c, g);
            JsonObject promo = cartPromo(c);
            JsonArray panel = new JsonArray();
            for (JsonObject x : where("goods_promos", "goods_id", str(g, "goods_id"))) {
                JsonObject row = copy(x);
                row.addProperty("is_select", x == promo ? 1 : 0);
                panel.add(row);
            }
            JsonObject row = obj("cart_id", str(c, "cart_id"), "goods_id", str(g, "goods_id"), "goods_name", str(g, "goods_name"),
                    "goods_price", money(p), "goods_num", String.valueOf(qty), "goods_total", money(p * qty), "goods_spec", specText(g),
                    "goods_image_url", str(g, "goods_image"), "goods_crosstype", str(g, "goods_crosstype"), "tax_price", "0.00",
                    "state", StartApi.isOnSale(g), "storage_state", num(g, "goods_storage") >= qty, "goods_storage", (int) num(g, "goods_storage"),
                    "goods_storage_alarm", (int) num(g, "goods_storage_alarm"), "order_limit", (int) num(g, "order_limit"), "can_buy_count", 0,
                    "promotion_info", promo == null ? "" : obj("type", str(promo, "promo_type"), "promotion_type", str(promo, "promo_type"),
                            "goods_promo_label", str(promo, "promo_label")), "promo_panel", panel,
                    "is_restricted_number", true, "goods_selltime", 0, "is_show_change_promo", panel.size() > 1 ? 1 : 0, "promotion_min_num", 0, "gift_list", "[]",
                    "upgrade_type", (int) num(g, "upgrade_type"), "buy_after_member_grade", (int) num(g, "buy_after_member_grade"),
                    "goods_collect", "", "is_huangdao", "0", "is_prescription_drug", str(g, "is_prescription_drug"), "store_id", str(g, "store_id"));
            if (!StartApi.isOnSale(g)) {
                lose.add(row);
                continue;
            }
            sum += p * qty;
            JsonObject st = stores.get(str(g, "store_id"));
            if (st == null) {
                JsonObject store = find("stores", "store_id", str(g, "store_id"));
                st = obj("store_id", str(g, "store_id"), "store_name", str(store, "store_name"), "store_business_id", "0",
                        "is_show_voucher", where("voucher_templates", "store_id", str(g, "store_id")).isEmpty() ? 0 : 1, "crosstype", "0",
                        "goods", new JsonArray());
                stores.put(str(g, "store_id"), st);
            }
            // a store's lines are grouped by the promotion their goods take part in (its 凑单 opens the gather page)
            List<JsonObject> in = promotionsOf(g);
            String flag = in.isEmpty() ? "" : str(in.get(0), "promo_flag");
            JsonObject group = null;
            for (JsonElement e : st.getAsJsonArray("goods")) {
                group = flag.equals(str(e.getAsJsonObject(), "promo_flag")) ? e.getAsJsonObject() : group;
            }
            if (group == null) {
                group = obj("promo_labe", in.isEmpty() ? "" : str(in.get(0), "promo_label"), "promo_flag", flag,
                        "promo_desc", in.isEmpty() ? new JsonArray() : in.get(0).get("promo_detail"), "list", new JsonArray());
                st.getAsJsonArray("goods").add(group);
            }
            group.getAsJsonArray("list").add(row);
        }
        JsonObject answer = ok(obj("cart_list", arr(new ArrayList<>(stores.values())), "lose_list", lose, "sum", money(sum), "sum_app", money(sum),
                "cart_count", where("cart", "member_id", str(m, "member_id")).size()));
        if (bags) {
            answer.getAsJsonObject("datas").add("upgrade_msg", upgradeMsg(r, m, sum));
        }
        return answer;
    }

    /**
     * The member's way to the next level through gift bags: the amount the level needs, the gift-bag
     * orders already placed within the time limit (and the seconds left of it), and what the cart adds.
     */
    JsonObject upgradeMsg(ShopServer.Req r, JsonObject m, double cart) {
        int grade = Math.min(2, Math.max((int) num(m, "member_level") + 1, r.num("buy_after_member_grade", 0)));
        double need = num(config(), grade == 2 ? "giftbag_vp_amount" : "giftbag_vip_amount");
        long limit = (long) num(config(), "giftbag_hours") * 3600, first = 0;
        double placed = 0;
        for (JsonObject o : where("orders", "buyer_id", str(m, "member_id"))) {
            if (num(o, "order_state") == 0 || now() - (long) num(o, "add_time") > limit) {
                continue;
            }
            for (JsonElement e : o.getAsJsonArray("goods_list")) {
                JsonObject g = find("goods", "goods_id", str(e.getAsJsonObject(), "goods_id"));
                if (num(g, "is_upgrade_giftbag") == 1 && num(g, "buy_after_member_grade") == grade) {
                    placed += num(e.getAsJsonObject(), "goods_pay_price");
                    first = first == 0 ? (long) num(o, "add_time") : Math.min(first, (long) num(o, "add_time"));
                }
            }
        }
        double left = need - placed - cart;
        String level = new String[]{"普通会员", "VIP", "VP"}[grade];
        return obj("upgrade_msg", left > 0 ? "再选购" + money(left) + "元礼包商品即可升级" + level : "礼包清单已满" + money(need) + "元，结算即可升级" + level,
                "ttl", first == 0 ? 0 : first + limit - now(), "upgrade_need_amount", need, "upgrade_total_amount", placed);
    }

    /** The promotion a cart line takes: the one chosen for it, else the goods' first; null when the goods has none. */
    JsonObject cartPromo(JsonObject c) {
        List<JsonObject> promos = where("goods_promos", "goods_id", str(c, "goods_id"));
        for (JsonObject p : promos) {
            if (str(p, "promo_id").equals(str(c, "promo_id"))) {
                return p;
            }
        }
        return promos.isEmpty() ? null : promos.get(0);
    }

    double linePrice(JsonObject c, JsonObject g) {
        JsonObject p = cartPromo(c);
        return p == null ? Double.parseDouble(GoodsApi.price(g)) : num(p, "goods_price");
    }

    // ---- checkout ----

    /** The goods lines of a checkout, grouped by store: {store_id: [[goods, qty, cart_id]..]}. */
    Map<String, List<Object[]>> lines(ShopServer.Req r, JsonObject m) {
        Map<String, List<Object[]>> byStore = new LinkedHashMap<>();
        boolean fromCart = "1".equals(r.get("ifcart"));
        for (String[] item : items(r.get("cart_id"))) {
            JsonObject g;
            String cartId = "";
            int qty = Integer.parseInt(item[1]);
            if (fromCart) {
                JsonObject c = own("cart", "cart_id", item[0], m);
                g = goods(str(c, "goods_id"));
                cartId = item[0];
            } else {
                g = goods(item[0]);
            }
            checkBuyable(g, qty);
            if (!byStore.containsKey(str(g, "store_id"))) {
                byStore.put(str(g, "store_id"), new ArrayList<>());
            }
            byStore.get(str(g, "store_id")).add(new Object[]{g, qty, cartId});
        }
        return byStore;
    }

    /** The member's usable vouchers for a store order of this amount. */
    List<JsonObject> usableVouchers(JsonObject m, String storeId, double amount) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : where("vouchers", "member_id", str(m, "member_id"))) {
            if (voucherState(v) == 1 && storeId.equals(str(v, "store_id")) && amount >= num(v, "voucher_limit")
                    && now() >= (long) num(v, "voucher_start_date")) {
                list.add(v);
            }
        }
        return list;
    }

    /** The checkout: prices, vouchers and freight of each store, the totals and the address. */
    JsonObject checkout(ShopServer.Req r, JsonObject m) {
        List<String> chosen = java.util.Arrays.asList(r.get("use_vouchers").split(","));
        JsonObject presell = find("presell_codes", "code", r.get("voucher_sn"));
        if (!r.get("voucher_sn").isEmpty() && (presell == null || !r.get("cart_id").startsWith(str(presell, "goods_id") + "|"))) {
            throw fail("优先购买券码无效");  // a pre-sale code buys only its own goods
        }
        JsonObject storeList = new JsonObject();
        double goodsTotal = 0, voucherTotal = 0, freightTotal = 0, orderTotal = 0;
        String first = "";
        for (Map.Entry<String, List<Object[]>> e : lines(r, m).entrySet()) {
            String storeId = e.getKey();
            first = first.isEmpty() ? storeId : first;
            JsonObject store = find("stores", "store_id", storeId);
            JsonArray goodsList = new JsonArray();
            double amount = 0;
            for (Object[] l : e.getValue()) {
                JsonObject g = (JsonObject) l[0];
                int qty = (Integer) l[1];
                JsonObject promo = ((String) l[2]).isEmpty() ? null : cartPromo(find("cart", "cart_id", (String) l[2]));
                double p = promo == null ? s.promo.price(r, m, g, qty) : num(promo, "goods_price");
                amount += p * qty;
                goodsList.add(obj("cart_id", l[2], "goods_id", str(g, "goods_id"), "goods_name", str(g, "goods_name"), "goods_price", money(p),
                        "goods_num", qty, "goods_total", money(p * qty), "goods_spec", specText(g), "goods_image_url", str(g, "goods_image"),
                        "promotion_label_name", "", "premiums", false, "tax_price", 0, "store_id", storeId));
            }
            JsonObject vouchers = new JsonObject();
            JsonObject deny = new JsonObject();
            JsonObject used = null;
            for (JsonObject v : where("vouchers", "member_id", str(m, "member_id"))) {
                if (voucherState(v) != 1 || !storeId.equals(str(v, "store_id"))) {
                    continue;
                }
                JsonObject row = voucherView(v);
                if (usableVouchers(m, storeId, amount).contains(v)) {
                    vouchers.add(str(v, "voucher_t_id"), row);
                    if (chosen.contains(str(v, "voucher_id")) && used == null) {
                        used = row;
                    }
                } else {
                    deny.add(str(v, "voucher_t_id"), row);
                }
            }
            double discount = used == null ? 0 : Math.min(amount, num(used, "voucher_price"));
            double freight = amount - discount >= num(config(), "freight_free_above") ? 0 : num(config(), "freight_fee");
            double total = amount - discount + freight;
            JsonObject st = obj("store_id", storeId, "store_name", str(store, "store_name"), "goods_list", goodsList,
                    "store_goods_total", money(amount), "store_order_original_total", amount, "store_voucher_discount_total", discount,
                    "store_tax_price_total", 0, "goods_freight", freight, "store_order_total", total,
                    // an empty list goes as [] as the PHP server sends it
                    "store_voucher_list", vouchers.size() == 0 ? new JsonArray() : vouchers,
                    "store_voucher_deny_list", deny.size() == 0 ? new JsonArray() : deny);
            if (used != null) {
                st.add("store_voucher_info", used);
            } else if (vouchers.size() > 0) {
                st.add("store_voucher_info", new JsonObject());
            }
            storeList.add(storeId, st);
            goodsTotal += amount;
            voucherTotal += discount;
            freightTotal += freight;
            orderTotal += total;
        }
        JsonObject address = null;
        if (!r.get("address_id").isEmpty()) {
            address = own("addresses", "address_id", r.get("address_id"), m);
        } else {
            for (JsonObject a : where("addresses", "member_id", str(m, "member_id"))) {
                if (address == null || "1".equals(str(a, "is_default"))) {
                    address = a;
                }
            }
        }
        if (address == null) {
            throw new ShopServer.Fail(40003, "请添加收货地址");
        }
        double balance = num(m, "available_predeposit");
        return ok(obj("store_cart_list", storeList, "address_info", address, "vat_hash", vatHash(m), "inv_info", obj("content", "不需要发票", "goods_inv", "1", "invoice_price", money(orderTotal)),
                "available_predeposit", money(balance), "can_pd_pay", balance > 0 ? "true" : "false", "ifshow_offpay", false,
                "give_balance", 0, "available_give_balance", 0, "first_store_id", first, "have_invite_member", !str(m, "inviter_id").isEmpty(),
                "goods_total", goodsTotal, "voucher_total", voucherTotal, "freight_total", freightTotal, "order_amount", money(orderTotal),
                "order_discount_total", 0, "handpick_discount_total", 0, "tax_price_total", 0));
    }

    JsonObject voucherView(JsonObject v) {
        JsonObject t = find("voucher_templates", "voucher_t_id", str(v, "voucher_t_id"));
        return obj("voucher_id", str(v, "voucher_id"), "voucher_t_id", str(v, "voucher_t_id"), "voucher_title", str(v, "voucher_title"),
                "voucher_price", str(v, "voucher_price"), "voucher_limit", str(v, "voucher_limit"),
                "voucher_start_date_str", day((long) num(v, "voucher_start_date")), "voucher_end_date_str", day((long) num(v, "voucher_end_date")),
                "store_tag", str(t, "store_tag"), "store_tag_color", str(t, "voucher_t_color"));
    }

    String vatHash(JsonObject m) {
        return Integer.toHexString(("vat" + str(m, "member_id")).hashCode());
    }

    /** Creates the orders of a checkout, one per store, all under one pay_sn. */
    JsonObject save(ShopServer.Req r) {
        JsonObject m = member(r);
        JsonObject check = checkout(r, m).getAsJsonObject("datas");
        if (!r.get("vat_hash").isEmpty() && !r.get("vat_hash").equals(vatHash(m))) {
            throw fail("订单信息已过期，请重新提交");
        }
        JsonObject address = check.getAsJsonObject("address_info");
        boolean pdPay = "1".equals(r.get("pd_pay"));
        if (pdPay && !str(m, "member_paypwd").isEmpty() && !str(m, "member_paypwd").equals(r.get("password"))) {
            throw fail("支付密码错误");
        }
        Map<String, String> messages = new LinkedHashMap<>();
        for (String part : r.get("pay_message").split(",")) {
            int i = part.indexOf('|');
            if (i > 0) {
                messages.put(part.substring(0, i), part.substring(i + 1));
            }
        }
        String paySn = String.valueOf(now()) + (100 + s.random.nextInt(900));
        double balance = num(m, "available_predeposit");
        double pdTotal = 0;
        String pintuanSn = "";
        boolean allPaid = true;
        JsonObject stores = check.getAsJsonObject("store_cart_list");
        for (String storeId : stores.keySet()) {
            JsonObject st = stores.getAsJsonObject(storeId);
            double amount = num(st, "store_order_total");
            JsonArray goodsList = new JsonArray();
            for (JsonElement e : st.getAsJsonArray("goods_list")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject g = goods(str(l, "goods_id"));
                int qty = (int) num(l, "goods_num");
                g.addProperty("goods_storage", (int) num(g, "goods_storage") - qty);
                g.addProperty("goods_salenum", (int) num(g, "goods_salenum") + qty);
                goodsList.add(obj("goods_id", str(g, "goods_id"), "goods_name", str(g, "goods_name"), "goods_price", str(l, "goods_price"),
                        "goods_pay_price", str(l, "goods_total"), "goods_num", qty, "goods_spec", str(l, "goods_spec"),
                        "goods_image", str(g, "goods_image"), "image_url", str(g, "goods_image"), "is_prescription_drug", str(g, "is_prescription_drug"),
                        "refund", "0"));
                if (!str(l, "cart_id").isEmpty()) {
                    JsonObject c = find("cart", "cart_id", str(l, "cart_id"));
                    if (c != null) {
                        remove("cart", c);
                    }
                }
            }
            JsonObject used = st.getAsJsonObject("store_voucher_info");
            if (used != null && used.has("voucher_id")) {
                find("vouchers", "voucher_id", str(used, "voucher_id")).addProperty("voucher_state", "2");
            }
            double pd = pdPay ? Math.min(balance, amount) : 0;
            balance -= pd;
            pdTotal += pd;
            boolean paid = pd >= amount - 0.001;
            allPaid &= paid;
            JsonObject o = obj("order_sn", paySn.substring(2) + storeId, "pay_sn", paySn, "store_id", storeId, "store_name", str(st, "store_name"),
                    "buyer_id", str(m, "member_id"), "member_id", str(m, "member_id"), "buyer_name", str(m, "member_name"), "add_time", now(),
                    "goods_amount", money(num(st, "store_order_original_total")), "order_amount", money(amount),
                    "shipping_fee", money(num(st, "goods_freight")), "voucher_price", money(num(st, "store_voucher_discount_total")),
                    "voucher_id", used == null ? "" : str(used, "voucher_id"), "pd_amount", money(pd), "order_state", paid ? "20" : "10",
                    "payment_code", paid ? "predeposit" : "online", "payment_time", paid ? now() : 0, "shipping_time", 0, "finnshed_time", 0,
                    "evaluation_state", "0", "delete_state", "0", "order_message", messages.containsKey(storeId) ? messages.get(storeId) : "",
                    "invoice_id", r.get("invoice_id"), "goods_list", goodsList);
            setAddress(o, address);
            if ("1".equals(r.get("is_chufang"))) {
                o.addProperty("sick_id", str(own("sicks", "sick_id", r.get("sick_id"), m), "sick_id"));
            }
            insert("orders", "order_id", o);
            String sn = s.promo.ordered(r, m, o);
            pintuanSn = sn.isEmpty() ? pintuanSn : sn;
            if (pd > 0) {
                m.addProperty("available_predeposit", money(balance));
                pdLog(m, "order_pay", -pd, str(o, "order_sn"));
            }
            int rec = 0;
            for (JsonObject og : rows("orders")) {
                for (JsonElement e : og.getAsJsonArray("goods_list")) {
                    rec = Math.max(rec, (int) num(e.getAsJsonObject(), "rec_id"));
                }
            }
            for (JsonElement e : goodsList) {
                e.getAsJsonObject().addProperty("rec_id", String.valueOf(++rec));
                e.getAsJsonObject().addProperty("order_id", str(o, "order_id"));
            }
        }
        m.addProperty("available_predeposit", money(balance));
        return ok(obj("pay_sn", paySn, "payment_code", allPaid ? "predeposit" : "online", "payment_success", allPaid ? 1 : 0,
                "payment_name", allPaid ? "余额支付" : "在线支付", "pd_amount", pdTotal, "give_amount", 0, "is_upgrade", false,
                "pintuan_sn", pintuanSn));
    }

    static final JsonObject LOG_TITLES = obj("order_pay", "订单支付", "refund", "退款", "recharge", "充值", "grant", "赠款", "order_cancel", "取消订单");

    /** Records a change of a member's balance (the balance log the app lists). */
    void pdLog(JsonObject m, String type, double change, String orderSn) {
        if (Math.abs(change) < 0.001) {
            return;
        }
        insert("pd_log", "lg_id", obj("member_id", str(m, "member_id"), "lg_type", type, "lg_change_amount", money(change),
                "lg_after_amount", str(m, "available_predeposit"), "order_sn", orderSn, "lg_add_time", date(now())));
    }

    static void setAddress(JsonObject o, JsonObject a) {
        o.addProperty("address_id", str(a, "address_id"));
        o.addProperty("reciver_name", str(a, "true_name"));
        o.addProperty("reciver_phone", str(a, "mob_phone"));
        o.addProperty("reciver_addr", str(a, "area_info") + " " + str(a, "address"));
        o.addProperty("reciver_city_id", str(a, "city_id"));
    }

    /** Request for a payment service (its stand-in answers "cancelled"). */
    String payRequest(ShopServer.Req r) {
        JsonObject m = member(r);
        String sn = r.get("pay_sn").isEmpty() ? r.get("payordersn") : r.get("pay_sn");
        double amount = 0;
        for (JsonObject o : unpaid(m, sn)) {
            amount += num(o, "order_amount") - num(o, "pd_amount");
        }
        // The string holds only out_trade_no, total_amount and subject, with no app_id, method,
        // timestamp or sign as Alipay's app payment order string carries, so no payment service
        // will accept it. The amount is what the member's unpaid orders of the pay_sn still owe
        // after balance, for example 59.00 ordered minus 20.00 paid from balance gives
        // total_amount=39.00.
        return "out_trade_no=" + sn + "&total_amount=" + money(amount) + "&subject=order";
    }

    // ---- orders ----

    JsonObject myOrder(ShopServer.Req r) {
        JsonObject m = member(r);
        expire();
        JsonObject o = find("orders", "order_id", r.get("order_id"));
        if (o == null || !str(o, "buyer_id").equals(str(m, "member_id")) || "1".equals(str(o, "delete_state"))) {
            throw fail("订单不存在");
        }
        return o;
    }

    List<JsonObject> orders(JsonObject m) {
        expire();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : where("orders", "buyer_id", str(m, "member_id"))) {
            if (!"1".equals(str(o, "delete_state"))) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        return list;
    }

    List<JsonObject> unpaid(JsonObject m, String paySn) {
        expire();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : where("orders", "pay_sn", paySn)) {
            if (str(o, "buyer_id").equals(str(m, "member_id")) && num(o, "order_state") == 10) {
                list.add(o);
            }
        }
        if (list.isEmpty()) {
            throw fail("订单已支付或已取消");
        }
        return list;
    }

    /** Cancels unpaid orders older than the pay time limit. */
    void expire() {
        long limit = (long) num(config(), "pay_timeout");
        for (JsonObject o : rows("orders")) {
            if (num(o, "order_state") == 10 && limit > 0 && now() - (long) num(o, "add_time") > limit) {
                cancel(o, "超时未支付");
            }
        }
    }

    /** Cancels an unpaid or paid, not yet sent order: stock, voucher and balance go back. */
    void cancel(JsonObject o, String why) {
        int st = (int) num(o, "order_state");
        if (st != 10 && st != 20) {
            throw fail("该订单不能取消");
        }
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            JsonObject og = e.getAsJsonObject();
            JsonObject g = find("goods", "goods_id", str(og, "goods_id"));
            if (g != null) {
                g.addProperty("goods_storage", (int) num(g, "goods_storage") + (int) num(og, "goods_num"));
                g.addProperty("goods_salenum", Math.max(0, (int) num(g, "goods_salenum") - (int) num(og, "goods_num")));
            }
        }
        JsonObject v = find("vouchers", "voucher_id", str(o, "voucher_id"));
        if (v != null) {
            v.addProperty("voucher_state", "1");
        }
        JsonObject m = find("members", "member_id", str(o, "buyer_id"));
        double back = num(o, "pd_amount") + (st == 20 ? num(o, "order_amount") - num(o, "pd_amount") : 0);
        if (m != null && back > 0) {
            m.addProperty("available_predeposit", money(num(m, "available_predeposit") + back));
            pdLog(m, "order_cancel", back, str(o, "order_sn"));
        }
        o.addProperty("order_state", "0");
        o.addProperty("cancel_reason", why);
        s.promo.cancelled(o);
    }

    static String stateDesc(JsonObject o) {
        return STATE_DESC[(int) num(o, "order_state") / 10];
    }

    JsonObject orderRow(JsonObject o) {
        int st = (int) num(o, "order_state");
        JsonObject row = obj("order_id", str(o, "order_id"), "order_sn", str(o, "order_sn"), "pay_sn", str(o, "pay_sn"),
                "store_id", str(o, "store_id"), "store_name", str(o, "store_name"), "add_time", str(o, "add_time"),
                "add_time_text", date((long) num(o, "add_time")), "order_amount", str(o, "order_amount"), "shipping_fee", str(o, "shipping_fee"),
                "order_state", String.valueOf(st), "state_desc", stateDesc(o), "evaluation_state", str(o, "evaluation_state"),
                "if_cancel", st == 10 || st == 20, "if_receive", st == 30, "if_deliver", st >= 30, "if_lock", false,
                "if_evaluation", st == 40 && "0".equals(str(o, "evaluation_state")), "if_delete", st == 0 || st == 40,
                "if_payment", st == 10, "payment_name", paymentName(o));
        JsonArray goods = new JsonArray();
        int count = 0;
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            JsonObject og = copy(e.getAsJsonObject());
            og.addProperty("goods_image_url", str(og, "goods_image"));
            count += (int) num(og, "goods_num");
            goods.add(og);
        }
        row.add("extend_order_goods", goods);
        row.addProperty("goods_count", count);
        return row;
    }

    static String paymentName(JsonObject o) {
        return num(o, "order_state") == 10 ? "在线支付" : "predeposit".equals(str(o, "payment_code")) ? "余额支付" : "在线支付";
    }

    /** The order list grouped by pay_sn; state_type picks the tab, order_key searches. */
    JsonObject orderGroups(ShopServer.Req r, JsonObject m) {
        String type = r.get("state_type");
        String key = r.get("order_key");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject o : orders(m)) {
            int st = (int) num(o, "order_state");
            boolean keep = type.isEmpty() || "state_new".equals(type) && st == 10 || "state_pay".equals(type) && st == 20
                    || "state_send".equals(type) && st == 30 || "state_noeval".equals(type) && st == 40 && "0".equals(str(o, "evaluation_state"))
                    || "state_done".equals(type) && st == 40 || "state_cancel".equals(type) && st == 0;
            if (keep && !key.isEmpty()) {
                keep = str(o, "order_sn").contains(key) || o.getAsJsonArray("goods_list").toString().contains(key);
            }
            if (!keep) {
                continue;
            }
            JsonObject grp = groups.get(str(o, "pay_sn"));
            if (grp == null) {
                grp = obj("pay_sn", str(o, "pay_sn"), "add_time", str(o, "add_time"), "pay_amount", 0, "order_list", new JsonArray());
                groups.put(str(o, "pay_sn"), grp);
            }
            grp.getAsJsonArray("order_list").add(orderRow(o));
            if (st == 10) {
                grp.addProperty("pay_amount", money(num(grp, "pay_amount") + num(o, "order_amount") - num(o, "pd_amount")));
            }
        }
        return page(r, new ArrayList<>(groups.values()), "order_group_list");
    }

    JsonObject orderInfo(JsonObject o) {
        int st = (int) num(o, "order_state");
        JsonObject info = orderRow(o);
        long add = (long) num(o, "add_time");
        double pd = num(o, "pd_amount");
        info.addProperty("add_time", date(add));
        info.addProperty("payment_time", num(o, "payment_time") > 0 ? date((long) num(o, "payment_time")) : "");
        info.addProperty("shipping_time", num(o, "shipping_time") > 0 ? date((long) num(o, "shipping_time")) : "");
        info.addProperty("finnshed_time", num(o, "finnshed_time") > 0 ? date((long) num(o, "finnshed_time")) : "");
        info.addProperty("hastime", String.valueOf(Math.max(0, add + (long) num(config(), "pay_timeout") - now())));
        info.addProperty("goods_amount", str(o, "goods_amount"));
        info.addProperty("pd_amount", str(o, "pd_amount"));
        info.addProperty("rcb_amount", "0.00");
        info.addProperty("voucher_price", str(o, "voucher_price"));
        info.addProperty("real_pay_amount", money(num(o, "order_amount")));
        // paid orders: what was paid online; unpaid ones: what is still to pay
        info.addProperty("online_pay_amount", money(st >= 10 ? num(o, "order_amount") - pd : 0));
        info.addProperty("give_amount", 0);
        info.addProperty("payment_type", st >= 20 ? str(o, "payment_code") : "");
        info.addProperty("order_discount_total", "0.00");
        info.addProperty("handpick_discount_total", "0.00");
        info.addProperty("tax_amount", "0.00");
        info.addProperty("order_message", str(o, "order_message"));
        info.addProperty("reciver_name", str(o, "reciver_name"));
        info.addProperty("reciver_phone", str(o, "reciver_phone"));
        info.addProperty("reciver_addr", str(o, "reciver_addr"));
        JsonObject store = find("stores", "store_id", str(o, "store_id"));
        info.addProperty("store_phone", str(store, "store_phone"));
        info.addProperty("ownshop", str(store, "is_own_shop"));
        info.addProperty("cross_type", "0");
        info.addProperty("einvoice_url", "");
        info.addProperty("state_msg", st == 10 ? "请尽快付款" : st == 0 ? str(o, "cancel_reason") : "");
        info.addProperty("if_buyer_cancel", String.valueOf(st == 10 || st == 20));
        info.addProperty("if_payment", String.valueOf(st == 10));
        info.addProperty("if_receive", String.valueOf(st == 30));
        info.addProperty("if_deliver", String.valueOf(st >= 30 && o.has("shipping")));
        info.addProperty("if_evaluation", String.valueOf(st == 40 && "0".equals(str(o, "evaluation_state"))));
        info.addProperty("if_evaluation_again", String.valueOf(st == 40 && "1".equals(str(o, "evaluation_state"))));
        info.addProperty("if_buy_again", String.valueOf(st == 0 || st == 40));
        info.addProperty("if_refund_cancel", "false");
        info.addProperty("if_lock", "false");
        info.addProperty("if_limit", "false");
        info.addProperty("cancel_order_ids", str(o, "order_id"));
        info.addProperty("refund_return", "");
        JsonArray goods = new JsonArray();
        for (JsonElement e : info.getAsJsonArray("extend_order_goods")) {
            JsonObject og = e.getAsJsonObject();
            og.addProperty("refund", st == 30 || st == 40 ? "1" : "0");
            og.addProperty("shopping_notice", "");
            goods.add(og);
        }
        info.add("goods_list", goods);
        info.add("zengpin_list", new JsonArray());
        info.add("order_pintuan_info", null);
        s.promo.orderInfo(o, info);
        s.service.orderInfo(o, info);
        return info;
    }

    /** Whether the member has an order, not cancelled, holding these goods. */
    static boolean bought(Api api, JsonObject m, String goodsId) {
        for (JsonObject o : api.where("orders", "buyer_id", str(m, "member_id"))) {
            if (num(o, "order_state") > 0 && o.getAsJsonArray("goods_list").toString().contains("\"goods_id\":\"" + goodsId + "\"")) {
                return true;
            }
        }
        return false;
    }

    /** The payment service's notice that a pay_sn was paid online. */
    void paid(String paySn) {
        for (JsonObject o : where("orders", "pay_sn", paySn)) {
            if (num(o, "order_state") == 10) {
                o.addProperty("order_state", "20");
                o.addProperty("payment_code", "online");
                o.addProperty("payment_time", now());
                s.promo.paid(o);
            }
        }
    }

    /** The seller sends a paid order: it gets a tracking record and the buyer a shipping message. */
    void ship(String orderId) {
        JsonObject o = find("orders", "order_id", orderId);
        if (o == null || num(o, "order_state") != 20) {
            throw fail("订单不能发货");
        }
        String code = "SF" + (1000000000L + s.random.nextInt(999999999));
        JsonArray steps = new JsonArray();
        steps.add(obj("time", date(now()), "context", "商家已发货，快件已揽收"));
        o.add("shipping", obj("express_name", str(config(), "express_name"), "shipping_code", code, "context_list", steps));
        o.addProperty("order_state", "30");
        o.addProperty("shipping_time", now());
        JsonObject first = o.getAsJsonArray("goods_list").get(0).getAsJsonObject();
        JsonObject extend = obj("order_id", orderId, "order_state", 30, "order_desc", "您的订单已发货", "goods_name", str(first, "goods_name"),
                "goods_image", str(first, "goods_image"));
        insert("messages", "message_id", obj("member_id", str(o, "buyer_id"), "message_type", "shipping", "is_read", "0",
                "message_time", date(now()), "message_params", obj("text", "您的订单" + str(o, "order_sn") + "已发货", "extend_data", extend).toString()));
    }

    // ---- evaluation helpers ----

    /** The uploaded file names sent as name[0], name[1].. joined as URLs. */
    String images(ShopServer.Req r, String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; r.p.containsKey(name + "[" + i + "]"); i++) {
            String f = r.get(name + "[" + i + "]");
            if (!s.uploads.containsKey(f)) {
                throw fail("图片不存在: " + f);
            }
            sb.append(sb.length() == 0 ? "" : ",").append(s.url()).append("/upload/").append(f);
        }
        return sb.toString();
    }

    JsonObject evalDetail(JsonObject ev) {
        JsonObject row = copy(ev);
        row.add("geval_image_240", GoodsApi.images(str(ev, "geval_image")));
        row.add("geval_image_1024", GoodsApi.images(str(ev, "geval_image")));
        row.add("geval_image_again_240", GoodsApi.images(str(ev, "geval_image_again")));
        row.add("geval_image_again_1024", GoodsApi.images(str(ev, "geval_image_again")));
        return row;
    }
}
