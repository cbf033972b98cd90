/*
 * Part of the stand-in shop server (see ShopServer): after-sales (refunds of money and returns of
 * goods, with the seller's side through ShopServer.refundReview), balance recharges (paid through
 * the payment services' stand-ins or a transfer checked by ShopServer.payNotify), the bank-card
 * payment (its service is not available here), the patient forms for prescription goods, the
 * check of resident ID numbers, the documents (agreements, help, the member documents to sign)
 * and the nickname.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ServiceApi extends Api {

    static final String[] REASONS = {"不想要了", "商品质量问题", "发错货", "少件/漏发", "其他"};

    ServiceApi(ShopServer s) {
        super(s);
        // ---- refunds and returns ----
        on("member_refund/refund_all_form", r -> {
            JsonObject o = order(r);
            return ok(obj("order", obj("order_id", str(o, "order_id"), "order_sn", str(o, "order_sn"), "order_amount", str(o, "order_amount"),
                    "allow_refund_amount", str(o, "order_amount"), "store_name", str(o, "store_name")), "goods_list", o.get("goods_list"),
                    "reason_list", reasons()));
        });
        on("member_refund/refund_all_post", r -> {
            // The whole of a paid order not yet sent.
            JsonObject m = member(r);
            JsonObject o = order(r);
            if (num(o, "order_state") != 20) {
                throw fail("该订单不能申请退款");
            }
            if (!where("refunds", "order_id", str(o, "order_id")).isEmpty()) {
                throw fail("该订单已申请过退款");
            }
            JsonObject f = newRefund(m, o, null, 1, num(o, "order_amount"), 0, r);
            return ok(obj("refund_id", str(f, "refund_id")));
        });
        on("member_refund/refund_form", r -> {
            JsonObject o = order(r);
            JsonObject og = orderGoods(o, r.get("order_goods_id"));
            return ok(obj("order", obj("order_id", str(o, "order_id"), "order_sn", str(o, "order_sn"), "store_name", str(o, "store_name")),
                    "goods", og, "refund_amount", str(og, "goods_pay_price"), "goods_num", str(og, "goods_num"), "reason_list", reasons()));
        });
        on("member_refund/refund_post", r -> {
            // One goods of a sent or finished order: refund_type 1 money only, 2 return the goods.
            JsonObject m = member(r);
            JsonObject o = order(r);
            JsonObject og = orderGoods(o, r.get("order_goods_id"));
            if (num(o, "order_state") != 30 && num(o, "order_state") != 40) {
                throw fail("该订单不能申请售后");
            }
            for (JsonObject f : where("refunds", "order_id", str(o, "order_id"))) {
                if (str(og, "rec_id").equals(str(f, "order_goods_id")) || "0".equals(str(f, "order_goods_id"))) {
                    throw fail("该商品已申请过售后");
                }
            }
            int type = r.num("refund_type", 1);
            double amount = num(obj("v", r.get("refund_amount")), "v");
            int qty = r.num("goods_num", (int) num(og, "goods_num"));
            if (type != 1 && type != 2) {
                throw fail("参数错误: refund_type");
            }
            if (amount <= 0 || amount > num(og, "goods_pay_price") + 0.001) {
                throw fail("退款金额不能超过" + str(og, "goods_pay_price"));
            }
            if (qty < 1 || qty > num(og, "goods_num")) {
                throw fail("退货数量错误");
            }
            JsonObject f = newRefund(m, o, og, type, amount, qty, r);
            return ok(obj("refund_id", str(f, "refund_id")));
        });
        on("member_refund/get_refund_list", r -> refundList(r, 1));
        on("member_return/get_return_list", r -> refundList(r, 2));
        on("member_refund/get_refund_info", r -> refundInfo(r, 1));
        on("member_return/get_return_info", r -> refundInfo(r, 2));
        on("member_refund/revoke_refund", r -> {
            JsonObject f = own("refunds", "refund_id", r.get("refund_id"), member(r));
            if (!"1".equals(str(f, "seller_state"))) {
                throw fail("商家已处理，不能撤销");
            }
            remove("refunds", f);
            return done();
        });
        on("member_return/ship_form", r -> {
            JsonObject f = own("refunds", "refund_id", refundId(r), member(r));
            return ok(obj("return_info", refundView(f), "express_list", config().get("express_list")));
        });
        on("member_return/ship_post", r -> {
            JsonObject f = own("refunds", "refund_id", refundId(r), member(r));
            if (!"2".equals(str(f, "refund_type")) || !"2".equals(str(f, "seller_state")) || num(f, "goods_state") > 2) {
                throw fail("该退货不能填写物流");
            }
            need(r, "invoice_no");
            f.addProperty("express_id", r.get("express_id"));
            f.addProperty("invoice_no", r.get("invoice_no"));
            f.addProperty("goods_state", "2");
            progress(f, "买家已退货，物流单号：" + r.get("invoice_no"));
            return done();
        });

        // ---- balance recharge ----
        on("member_balance/recharge", r -> {
            JsonObject m = member(r);
            double amount = num(obj("v", r.get("recharge_amount")), "v");
            String code = r.get("payment_code");
            if (amount < 0.01 || amount > 50000) {
                throw fail("请输入正确的充值金额");
            }
            if (!code.matches("wxpay_yimei|alipay_yimei|umfintech_yimei|offline_pay")) {
                throw fail("不支持的支付方式");
            }
            if ("offline_pay".equals(code) && !s.uploads.containsKey(r.get("file_path"))) {
                throw fail("请上传转账截图");
            }
            String sn = String.valueOf(now()) + (100 + s.random.nextInt(900));
            insert("recharges", "pdr_id", obj("pdr_sn", sn, "member_id", str(m, "member_id"), "pdr_amount", money(amount),
                    "pdr_payment_code", code, "pdr_payment_state", "0", "pdr_check_status", "offline_pay".equals(code) ? "待审核" : "待支付",
                    "pdr_add_time", date(now()), "pdr_image", r.get("file_path"), "upgrade_type", r.get("type")));
            // The payment services are stand-ins: the requests handed back are answered "cancelled".
            String req = "out_trade_no=" + sn + "&total_amount=" + money(amount) + "&subject=recharge";
            if ("wxpay_yimei".equals(code)) {
                return ok(obj("pay_sn", sn, "params", obj("appid", "YOUR_WX_APP_ID", "partnerid", "0", "prepayid", req,
                        "noncestr", s.token().substring(0, 16), "timestamp", String.valueOf(now()), "package", "Sign=WXPay", "sign", s.token())));
            }
            return ok(obj("pay_sn", sn, "amount", money(amount), "signStr", "alipay_yimei".equals(code) ? req : ""));
        });
        for (String op : new String[]{"member_payment/ajax_umfintech_getbaninfo", "member_balance/umfintech_pay_step1",
                "member_balance/umfintech_pay_step2", "member_balance/umfintech_pay_step3", "member_payment/ajax_umfintech_go_to_pay_step1",
                "member_payment/ajax_umfintech_go_to_pay_step2", "member_payment/ajax_umfintech_go_to_pay_step3",
                "member_payment/ajax_umfintech_inter_go_to_pay_step1", "member_payment/ajax_umfintech_inter_go_to_pay_step2",
                "member_payment/ajax_umfintech_inter_go_to_pay_step3"}) {
            on(op, r -> {
                member(r);
                throw fail("银行卡支付暂不可用，请选择其他支付方式");
            });
        }

        // ---- prescription goods ----
        on("mapi/Sick/checkIsInquiry", r -> {
            JsonObject st = find("stores", "store_id", r.get("store_id"));
            return ok("1".equals(str(st, "is_inquiry")) ? "1" : "0");
        });
        on("member_sick/get_diseases", r -> {
            member(r);
            JsonArray list = new JsonArray();
            for (String id : r.get("goods_ids").split(",")) {
                JsonObject g = find("goods", "goods_id", id.trim());
                if (g != null && "1".equals(str(g, "is_prescription_drug"))) {
                    list.add(obj("goods_id", str(g, "goods_id"), "goods_name", str(g, "goods_name"),
                            "disease", g.has("diseases") ? g.get("diseases") : new JsonArray()));
                }
            }
            return ok(list);
        });
        on("member_sick/add_sick_user_info", r -> {
            JsonObject m = member(r);
            need(r, "sick_user_name", "gender", "adaptation_disease");
            if (!idNumber(r.get("id_number"))) {
                throw fail("身份证号码无效");
            }
            if (!r.get("mobile_phone").matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            JsonArray imgs = new JsonArray();
            for (int i = 1; r.p.containsKey("recipe_img[" + i + "]"); i++) {
                String f = r.get("recipe_img[" + i + "]");
                if (!s.uploads.containsKey(f)) {
                    throw fail("图片不存在: " + f);
                }
                imgs.add(s.url() + "/upload/" + f);
            }
            if ("1".equals(r.get("is_recipe")) && imgs.size() == 0) {
                throw fail("请上传处方");
            }
            JsonObject sick = insert("sicks", "sick_id", obj("member_id", str(m, "member_id"), "sick_user_name", r.get("sick_user_name"),
                    "id_number", r.get("id_number"), "birthday", r.get("birthday"), "gender", r.get("gender"), "mobile_phone", r.get("mobile_phone"),
                    "diseases_history", r.get("diseases_history"), "adaptation_disease", r.get("adaptation_disease"),
                    "is_recipe", r.get("is_recipe"), "recipe_img", imgs, "store_id", r.get("store_id"), "add_time", now()));
            return ok(obj("sick_id", str(sick, "sick_id"), "sick_user_name", str(sick, "sick_user_name"), "mobile_phone", str(sick, "mobile_phone")));
        });

        // ---- real-name check ----
        on("member_address/avatar_card_new", r -> {
            JsonObject m = member(r);
            String name = r.get("id_name");
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}|[A-Za-z .]{2,40}")) {
                throw fail("请输入正确的姓名");
            }
            if (!idNumber(r.get("id_number"))) {
                throw fail("身份证号码无效");
            }
            JsonObject c = find("id_cards", "member_id", str(m, "member_id"));
            if (c == null) {
                c = insert("id_cards", "id", obj("member_id", str(m, "member_id")));
            }
            c.addProperty("id_name", name);
            c.addProperty("id_number", r.get("id_number").toUpperCase());
            c.addProperty("id_card_img1", r.get("front_img_url"));
            c.addProperty("id_card_img2", r.get("back_img_url"));
            JsonObject v = copy(c);
            v.addProperty("id", (int) num(c, "id"));
            return ok(v);
        });
        on("member_address/del_avatar_card", r -> {
            remove("id_cards", own("id_cards", "id", r.get("id"), member(r)));
            return done();
        });

        // ---- documents and nickname ----
        on("mapi/member/document", r -> documents(memberOrNull(r), "0"));
        on("mapi/member/document/business", r -> documents(member(r), "1"));
        on("mapi/member/document/detail", r -> {
            JsonObject d = find("documents", "doc_id", r.get("doc_id"));
            if (d == null) {
                throw fail("协议不存在");
            }
            return ok(docView(d, memberOrNull(r)));
        });
        on("mapi/member/document/sign", r -> {
            JsonObject m = member(r);
            JsonObject d = find("documents", "doc_id", r.get("doc_id"));
            if (d == null || !"1".equals(str(d, "need_sign"))) {
                throw fail("该协议无需签署");
            }
            if (signed(m, d)) {
                throw fail("您已签署过该协议");
            }
            table("document_signs").add(obj("member_id", str(m, "member_id"), "doc_id", str(d, "doc_id"), "sign_time", now()));
            return done();
        });
        on("document/agreement", r -> {
            JsonObject d = find("documents", "agreement_type", r.get("type"));
            if (d == null) {
                throw fail("协议不存在");
            }
            return ok(docView(d, null));
        });
        on("document/help", r -> {
            JsonObject d = find("documents", "agreement_type", "help");
            if (d == null) {
                throw fail("暂无帮助内容");
            }
            return ok(docView(d, null));
        });
        on("member_account/updateMemberNickname", r -> {
            JsonObject m = member(r);
            String name = r.get("nickname");
            if (name.isEmpty() || name.length() > 20) {
                throw fail("昵称为1-20个字符");
            }
            m.addProperty("member_name", name);
            return done();
        });
    }

    /**
     * A mainland resident ID number: a valid birth date and the check digit of ISO 7064 MOD 11-2
     * over the first 17 digits.
     */
    static boolean idNumber(String id) {
        if (!id.matches("\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // ---- documents ----

    boolean signed(JsonObject m, JsonObject d) {
        for (JsonObject x : where("document_signs", "doc_id", str(d, "doc_id"))) {
            if (str(m, "member_id").equals(str(x, "member_id"))) {
                return true;
            }
        }
        return false;
    }

    /** A document; doc_status is "1" unless it is to be signed and the member has not signed it. */
    JsonObject docView(JsonObject d, JsonObject m) {
        JsonObject v = copy(d);
        v.addProperty("doc_status", !"1".equals(str(d, "need_sign")) || m != null && signed(m, d) ? "1" : "0");
        return v;
    }

    JsonObject documents(JsonObject m, String business) {
        JsonArray a = new JsonArray();
        for (JsonObject d : where("documents", "business", business)) {
            JsonObject v = docView(d, m);
            v.remove("doc_content");
            a.add(v);
        }
        return ok(a);
    }

    // ---- refunds ----

    JsonObject order(ShopServer.Req r) {
        JsonObject o = own("orders", "order_id", r.get("order_id"), member(r));
        if ("1".equals(str(o, "delete_state"))) {
            throw fail("订单不存在");
        }
        return o;
    }

    static JsonObject orderGoods(JsonObject o, String recId) {
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            if (recId.equals(str(e.getAsJsonObject(), "rec_id"))) {
                return e.getAsJsonObject();
            }
        }
        throw fail("订单商品不存在");
    }

    static JsonArray reasons() {
        JsonArray a = new JsonArray();
        for (int i = 0; i < REASONS.length; i++) {
            a.add(obj("reason_id", String.valueOf(i + 1), "reason_info", REASONS[i]));
        }
        return a;
    }

    static String refundId(ShopServer.Req r) {
        return r.get("refund_id").isEmpty() ? r.get("return_id") : r.get("refund_id");
    }

    JsonObject newRefund(JsonObject m, JsonObject o, JsonObject og, int type, double amount, int qty, ShopServer.Req r) {
        int reason = r.num("reason_id", 0);
        JsonArray pics = new JsonArray();
        for (int i = 0; r.p.containsKey("refund_pic[" + i + "]"); i++) {
            String f = r.get("refund_pic[" + i + "]");
            if (!s.uploads.containsKey(f)) {
                throw fail("图片不存在: " + f);
            }
            pics.add(s.url() + "/upload/" + f);
        }
        JsonObject first = og != null ? og : o.getAsJsonArray("goods_list").get(0).getAsJsonObject();
        JsonObject f = insert("refunds", "refund_id", obj("refund_sn", String.valueOf(now()) + (1000 + s.random.nextInt(9000)),
                "order_id", str(o, "order_id"), "order_sn", str(o, "order_sn"), "order_goods_id", og == null ? "0" : str(og, "rec_id"),
                "goods_id", og == null ? "0" : str(og, "goods_id"), "goods_name", str(first, "goods_name"), "goods_image", str(first, "goods_image"),
                "goods_price", str(first, "goods_price"), "goods_num", og == null ? (int) num(first, "goods_num") : qty,
                "buyer_id", str(m, "member_id"), "member_id", str(m, "member_id"), "store_id", str(o, "store_id"), "store_name", str(o, "store_name"),
                "refund_type", String.valueOf(type), "refund_amount", money(amount),
                "reason_info", reason >= 1 && reason <= REASONS.length ? REASONS[reason - 1] : r.get("reason_info"),
                "buyer_message", r.get("buyer_message"), "pic_info", pics, "seller_state", "1", "refund_state", "1", "goods_state", "0",
                "invoice_no", "", "add_time", now(), "progress", new JsonArray()));
        progress(f, type == 1 ? "买家申请退款，等待商家处理" : "买家申请退货，等待商家处理");
        return f;
    }

    static void progress(JsonObject f, String message) {
        f.getAsJsonArray("progress").add(obj("deal_time", date(now()), "message", message, "other_msg", ""));
    }

    static String refundDesc(JsonObject f) {
        boolean money = "1".equals(str(f, "refund_type"));
        if ("3".equals(str(f, "seller_state"))) {
            return "商家不同意" + (money ? "退款" : "退货");
        }
        if ("3".equals(str(f, "refund_state"))) {
            return "退款完成";
        }
        if ("2".equals(str(f, "seller_state")) && !money) {
            return num(f, "goods_state") >= 2 ? "等待商家收货" : "商家同意退货，请寄回商品";
        }
        return money ? "退款处理中" : "退货处理中";
    }

    JsonObject refundView(JsonObject f) {
        return obj("refund_id", str(f, "refund_id"), "refund_sn", str(f, "refund_sn"), "order_id", str(f, "order_id"),
                "order_sn", str(f, "order_sn"), "add_time", date((long) num(f, "add_time")), "refund_amount", str(f, "refund_amount"),
                "reason_info", str(f, "reason_info"), "buyer_message", str(f, "buyer_message"), "seller_state", str(f, "seller_state"),
                "refund_state", str(f, "refund_state"), "goods_state", str(f, "goods_state"), "invoice_no", str(f, "invoice_no"),
                "refund_type", str(f, "refund_type"), "refund_desc", refundDesc(f), "goods_img_360", str(f, "goods_image"),
                "goods_name", str(f, "goods_name"), "goods_image", str(f, "goods_image"), "goods_num", str(f, "goods_num"),
                "store_name", str(f, "store_name"), "pic_info", f.get("pic_info"));
    }

    JsonObject refundList(ShopServer.Req r, int type) {
        JsonObject m = member(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : where("refunds", "buyer_id", str(m, "member_id"))) {
            if (String.valueOf(type).equals(str(f, "refund_type"))) {
                list.add(0, refundView(f));
            }
        }
        return page(r, list, type == 1 ? "refund_list" : "return_list");
    }

    JsonObject refundInfo(ShopServer.Req r, int type) {
        JsonObject f = own("refunds", "refund_id", refundId(r), member(r));
        if (!String.valueOf(type).equals(str(f, "refund_type"))) {
            throw fail("记录不存在");
        }
        JsonArray goods = new JsonArray();
        JsonObject o = find("orders", "order_id", str(f, "order_id"));
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            JsonObject og = e.getAsJsonObject();
            if ("0".equals(str(f, "order_goods_id")) || str(og, "rec_id").equals(str(f, "order_goods_id"))) {
                goods.add(obj("goods_name", str(og, "goods_name"), "goods_img", str(og, "goods_image"), "goods_price", str(og, "goods_price"),
                        "goods_num", "0".equals(str(f, "order_goods_id")) ? str(og, "goods_num") : str(f, "goods_num")));
            }
        }
        return ok(obj("refund", refundView(f), "refund_goods_list", goods, "refund_progress", f.get("progress"),
                "order", obj("order_id", str(o, "order_id"), "order_sn", str(o, "order_sn"), "order_state", (int) num(o, "order_state"))));
    }

    /** The seller's next step on a refund (see ShopServer.refundReview). */
    void review(String refundId, boolean agree) {
        JsonObject f = find("refunds", "refund_id", refundId);
        if (f == null || "3".equals(str(f, "refund_state"))) {
            throw fail("该售后已处理完");
        }
        boolean money = "1".equals(str(f, "refund_type"));
        if ("1".equals(str(f, "seller_state"))) {
            f.addProperty("seller_state", agree ? "2" : "3");
            if (!agree) {
                f.addProperty("refund_state", "3");
                progress(f, "商家不同意" + (money ? "退款" : "退货"));
            } else if (money) {
                payBack(f);
            } else {
                f.addProperty("goods_state", "1");
                progress(f, "商家同意退货，请将商品寄回");
            }
        } else if (!money && num(f, "goods_state") == 2) {
            if (agree) {
                f.addProperty("goods_state", "3");
                payBack(f);
            }
        } else {
            throw fail("等待买家操作");
        }
    }

    /** Pays a refund back to the buyer's balance; a whole paid order not sent is cancelled. */
    void payBack(JsonObject f) {
        JsonObject o = find("orders", "order_id", str(f, "order_id"));
        if ("0".equals(str(f, "order_goods_id")) && num(o, "order_state") == 20) {
            s.orderApi.cancel(o, "退款");
        } else {
            JsonObject m = find("members", "member_id", str(f, "buyer_id"));
            m.addProperty("available_predeposit", money(num(m, "available_predeposit") + num(f, "refund_amount")));
            s.orderApi.pdLog(m, "refund", num(f, "refund_amount"), str(f, "order_sn"));
        }
        f.addProperty("refund_state", "3");
        f.addProperty("admin_time", now());
        progress(f, "退款完成，" + str(f, "refund_amount") + "元已退回账户余额");
    }

    /** The after-sales part of an order's detail: its refunds, and what may still be asked for. */
    void orderInfo(JsonObject o, JsonObject info) {
        int st = (int) num(o, "order_state");
        List<JsonObject> refunds = where("refunds", "order_id", str(o, "order_id"));
        JsonArray all = new JsonArray();
        boolean open = false, whole = false;
        for (JsonObject f : refunds) {
            all.add(brief(f));
            open |= !"3".equals(str(f, "refund_state"));
            whole |= "0".equals(str(f, "order_goods_id"));
        }
        info.addProperty("refund_return", all.size() == 0 ? "" : all.toString());
        info.addProperty("if_refund_cancel", String.valueOf(st == 20 && refunds.isEmpty()));
        info.addProperty("if_lock", String.valueOf(open));
        info.addProperty("if_buyer_cancel", String.valueOf((st == 10 || st == 20) && refunds.isEmpty()));
        for (JsonElement e : info.getAsJsonArray("goods_list")) {
            JsonObject og = e.getAsJsonObject();
            JsonObject f = null;
            for (JsonObject x : refunds) {
                f = str(og, "rec_id").equals(str(x, "order_goods_id")) ? x : f;
            }
            if (f != null) {
                og.addProperty("refund", "0");
                og.addProperty("extend_refund", brief(f).toString());
            }
            og.addProperty("if_return_cancel", f == null && !whole && (st == 30 || st == 40));
        }
    }

    static JsonObject brief(JsonObject f) {
        return obj("refund_type", str(f, "refund_type"), "refund_id", str(f, "refund_id"), "refund_state", str(f, "refund_state"),
                "refund_desc", refundDesc(f), "seller_state", str(f, "seller_state"));
    }

    /** A recharge was paid (online, or the transfer was checked): the balance grows. */
    void recharged(String paySn) {
        JsonObject x = find("recharges", "pdr_sn", paySn);
        if (x == null || "1".equals(str(x, "pdr_payment_state"))) {
            return;
        }
        JsonObject m = find("members", "member_id", str(x, "member_id"));
        x.addProperty("pdr_payment_state", "1");
        x.addProperty("pdr_check_status", "已到账");
        x.addProperty("pdr_payment_time", date(now()));
        m.addProperty("available_predeposit", money(num(m, "available_predeposit") + num(x, "pdr_amount")));
        s.orderApi.pdLog(m, "recharge", num(x, "pdr_amount"), paySn);
    }
}
