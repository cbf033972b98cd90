/*
 * Part of the stand-in shop server (see ShopServer): sign-in, registration and SMS codes, the
 * member's info and settings, addresses, favourites, browsing history and vouchers.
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

/**
 * Registers each endpoint in the constructor as a handler keyed by path, and several aliases reuse
 * an already registered handler through s.routes.get, so the original path has to be registered
 * first. Handlers read request parameters, look up members, addresses, favourites and vouchers as
 * JSON rows through find and where, change those rows in place, and either return ok or done or
 * throw fail. Sign-up flows share state in the server's maps and need a set order: makecodekey
 * stores the image code that type-1 get_sms_captcha consumes, and get_sms_captcha stores the SMS
 * code that checkSms compares. check_sms_captcha and login4sms record a verified mobile, which
 * byym_bind_member, setNoCodeInfo and accountDestroy require to be less than 1800 seconds old and
 * then remove.
 */
class MemberApi extends Api {

    MemberApi(ShopServer s) {
        super(s);
        // ---- sign-in ----
        on("login/", r -> {
            need(r, "username", "password");
            JsonObject m = byLogin(r.get("username"));
            if (m == null || !str(m, "member_passwd").equals(r.get("password"))) {
                throw fail("用户名或密码错误");
            }
            return loginAnswer(m);
        });
        on("login/index", s.routes.get("login/"));
        on("logout/", r -> {
            s.sessions.remove(r.get("key"));
            return done();
        });
        on("logout/index", s.routes.get("logout/"));
        on("seccode/makecodekey", r -> {
            String key = s.token();
            s.secCodes.put(key, String.valueOf(1000 + s.random.nextInt(9000)));
            return ok(obj("codekey", key));
        });
        on("connect/get_sms_captcha", r -> {
            String phone = r.get("phone");
            String type = r.get("type");
            if (!phone.matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            if ("1".equals(type)) {
                // Registration is guarded by the image code, the others by the captcha ticket.
                String code = s.secCodes.remove(r.get("sec_key"));
                if (code == null || !code.equalsIgnoreCase(r.get("sec_val"))) {
                    throw fail("图片验证码错误");
                }
                if (byMobile(phone) != null) {
                    throw fail("该手机号已被注册");
                }
            } else {
                // A signed-in member may skip the slider for a code to the own bound mobile.
                JsonObject self = "1".equals(r.get("skip_captcha")) ? memberOrNull(r) : null;
                if ((self == null || !phone.equals(str(self, "member_mobile")))
                        && (r.get("ticket").isEmpty() || r.get("randstr").isEmpty())) {
                    throw fail("请先完成滑块验证");
                }
                if (("3".equals(type) || "8".equals(type)) && byMobile(phone) == null) {
                    throw fail("该手机号未注册");
                }
            }
            String code = String.valueOf(100000 + s.random.nextInt(900000));
            s.smsCodes.put(phone, code);
            return ok(obj("sms_time", 60));
        });
        on("connect/check_sms_captcha", r -> {
            checkSms(r.get("phone"), r.get("captcha"), false);
            // a next step without the code (e.g. deleting the account) needs this check first
            s.verifiedMobiles.put(r.get("phone"), now());
            return done();
        });
        on("connect/sms_register", r -> {
            need(r, "phone", "captcha", "password");
            if (byMobile(r.get("phone")) != null) {
                throw fail("该手机号已被注册");
            }
            checkPassword(r.get("password"));
            checkSms(r.get("phone"), r.get("captcha"), true);
            return loginAnswer(newMember(r.get("phone"), r.get("password"), ""));
        });
        on("connect/find_password", r -> {
            need(r, "phone", "captcha", "password");
            JsonObject m = byMobile(r.get("phone"));
            if (m == null) {
                throw fail("该手机号未注册");
            }
            checkPassword(r.get("password"));
            checkSms(r.get("phone"), r.get("captcha"), true);
            m.addProperty("member_passwd", r.get("password"));
            return loginAnswer(m);
        });
        on("login/login4sms", r -> {
            need(r, "usermobile", "mobilecode");
            String mobile = r.get("usermobile");
            checkSms(mobile, r.get("mobilecode"), true);
            JsonObject m = byMobile(mobile);
            if (m == null) {
                // A new mobile registers in a next step, with an invite code or without one.
                s.verifiedMobiles.put(mobile, now());
                return ok(obj("step", "invite_code", "username", mobile));
            }
            JsonObject o = loginAnswer(m);
            o.getAsJsonObject("datas").addProperty("step", "");
            return o;
        });
        on("login/isOpenRegister", r -> ok(obj("is_open", "1".equals(str(config(), "open_register")))));
        on("login/byym_bind_member", r -> {
            String mobile = r.get("usermobile");
            JsonObject inviter = byInviteCode(r.get("invite_code"));
            if (byMobile(mobile) != null) {
                throw fail("该手机号已被注册");
            }
            verifiedMobile(mobile);
            JsonObject m = newMember(mobile, "", str(inviter, "member_id"));
            s.verifiedMobiles.remove(mobile);
            return loginAnswer(m);
        });
        on("login/getNoCodeInfo", r -> ok(obj("gender", obj("1", "男", "2", "女"), "fuzhi", config().get("skin_types"),
                "brand", config().get("brand_choices"))));
        on("login/setNoCodeInfo", r -> {
            if (!"1".equals(str(config(), "open_register"))) {
                throw fail("暂不开放无优惠码注册");
            }
            String mobile = r.get("usermobile");
            need(r, "name");
            JsonObject m = byMobile(mobile);
            if (m == null) {
                verifiedMobile(mobile);
                m = newMember(mobile, "", "");
                s.verifiedMobiles.remove(mobile);
            }
            m.addProperty("member_name", r.get("name"));
            m.addProperty("member_sex", r.get("gender"));
            m.addProperty("member_birthday", r.get("birth_time"));
            m.addProperty("province_id", r.get("province_id"));
            m.addProperty("city_id", r.get("city_id"));
            m.addProperty("invite_checked", "1");
            return loginAnswer(m);
        });
        on("connect/byjk_bind_member", r -> {
            JsonObject m = member(r);
            JsonObject inviter = byInviteCode(r.get("invite_code"));
            if (str(inviter, "member_id").equals(str(m, "member_id"))) {
                throw fail("不能填写自己的优惠码");
            }
            m.addProperty("inviter_id", str(inviter, "member_id"));
            m.addProperty("invite_checked", "1");
            return done();
        });
        on("member_index/checkInviteMemberId", r -> ok(obj("status", "1".equals(str(member(r), "invite_checked")) ? 1 : 0)));
        on("connect/wxLoginByUnionid", r -> {
            JsonObject m = find("members", "weixin_unionid", r.get("unionid"));
            if (r.get("unionid").isEmpty() || m == null) {
                throw new ShopServer.Fail(21003, "请绑定手机号");
            }
            return loginAnswer(m);
        });
        on("connect/bind_wx", r -> {
            need(r, "phone", "captcha", "unionid");
            checkSms(r.get("phone"), r.get("captcha"), true);
            JsonObject m = byMobile(r.get("phone"));
            if (m == null) {
                m = newMember(r.get("phone"), "", "");
            }
            m.addProperty("weixin_unionid", r.get("unionid"));
            if (!r.get("nickname").isEmpty()) {
                m.addProperty("member_name", r.get("nickname"));
            }
            return loginAnswer(m);
        });
        on("connect/app_bind_wx", r -> {
            JsonObject m = member(r);
            need(r, "unionid");
            JsonObject other = find("members", "weixin_unionid", r.get("unionid"));
            if (other != null && other != m && !"1".equals(r.get("proceed"))) {
                throw new ShopServer.Fail(21001, "该微信已绑定其他账号，是否继续绑定？");
            }
            if (other != null && other != m) {
                other.addProperty("weixin_unionid", "");
            }
            m.addProperty("weixin_unionid", r.get("unionid"));
            return done();
        });
        on("connect/get_local_applet_invite_qrcode", r -> {
            JsonObject m = member(r);
            // qrcode is relative: the app puts it after its /app/v1.6/ base.
            return ok(obj("invite_code", str(m, "invite_code"), "qrcode", "img/qrcode_" + str(m, "invite_code") + ".png",
                    "nickname", str(m, "member_name"), "member_avatar", str(m, "member_avatar")));
        });
        on("member_index/unbind_wx", r -> {
            member(r).addProperty("weixin_unionid", "");
            return done();
        });

        // ---- member info ----
        on("member_index/", r -> memberIndex(member(r)));
        on("member_index/index", r -> memberIndex(member(r)));
        on("member_account/check_member_setting", r -> {
            JsonObject m = member(r);
            return ok(obj("member_id", str(m, "member_id"), "nickname", str(m, "member_name"), "member_avatar", str(m, "member_avatar"),
                    "mobile", mask(str(m, "member_mobile")), "phone", str(m, "member_mobile"), "paypwd_state", !str(m, "member_paypwd").isEmpty(),
                    "address_auth", find("id_cards", "member_id", str(m, "member_id")) != null, "weixin_unionid", str(m, "weixin_unionid"),
                    "member_ranking", "2".equals(str(m, "member_ranking")) ? 2 : 1, "ranking_clone_time", (long) num(m, "ranking_clone_time"),
                    "invite_member_id", str(m, "inviter_id")));
        });
        on("member_account/getAddressInfo", r -> {
            JsonObject m = member(r);
            return ok(obj("province_id", str(m, "province_id"), "city_id", str(m, "city_id"),
                    "text", areaName(str(m, "province_id")) + " " + areaName(str(m, "city_id"))));
        });
        on("member_account/setAddressInfo", r -> {
            JsonObject m = member(r);
            need(r, "province_id", "city_id");
            m.addProperty("province_id", r.get("province_id"));
            m.addProperty("city_id", r.get("city_id"));
            // The settings screen shows datas as its message.
            return ok("保存成功");
        });
        on("member_account/updateMemberAvatar", r -> {
            JsonObject m = member(r);
            if (r.files.isEmpty() && r.get("member_avatar").isEmpty()) {
                throw fail("请选择头像");
            }
            String url = r.files.isEmpty() ? r.get("member_avatar") : s.url() + "/img/avatar_" + str(m, "member_id") + "_" + now() + ".png";
            m.addProperty("member_avatar", url);
            // The settings screen shows datas itself as the new avatar's URI.
            return ok(url);
        });
        on("member_account/updateMemberName", r -> {
            need(r, "member_name");
            member(r).addProperty("member_name", r.get("member_name"));
            return done();
        });
        on("member_index/updateMemberRanking", r -> {
            member(r).addProperty("member_ranking", r.get("ranking"));
            if ("2".equals(r.get("ranking"))) {
                // the time of closing: the app allows no reopening in the same month
                member(r).addProperty("ranking_clone_time", now());
            }
            return done();
        });
        on("member_index/getyimeiRanking", r -> {
            member(r);
            // time 1-4: today, the last 7, 30 or 90 days
            long since = dayStart(now()) - new int[]{0, 6, 29, 89}[r.num("time", 1) - 1] * 86400L;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : rows("members")) {
                if (!"2".equals(str(m, "member_ranking"))) {
                    list.add(obj("member_id", str(m, "member_id"), "member_name", str(m, "member_name"), "member_avatar", str(m, "member_avatar"),
                            "member_level", levelName(m), "money", rankValue(m, r.get("type"), since)));
                }
            }
            Collections.sort(list, (a, b) -> Double.compare(num(b, "money"), num(a, "money")));
            return ok(arr(list));
        });
        on("member_index/getMemberTurnover", r -> {
            double t = turnover(member(r));
            return ok(obj("today_turnover", 0, "month_turnover", t, "total_turnover", t));
        });
        on("mapi/member/besignedDocNum", r -> {
            member(r);
            return ok(obj("signed_num", 0));
        });
        on("member_index/getMemberGoodsEarnings", r -> {
            member(r);
            JsonObject g = find("goods", "goods_id", r.get("goods_id"));
            if (g == null) {
                throw fail("商品不存在");
            }
            double p = num(g, "goods_price");
            return ok(obj("member_price", money(p), "member_price_tax_price", money(0), "member_earnings", money(0),
                    "vip_member_price", money(p * 0.95), "vip_price_tax_price", money(0), "vip_earnings", money(p * 0.05),
                    "vp_member_price", money(p * 0.9), "vp_price_tax_price", money(0), "vp_earnings", money(p * 0.1)));
        });
        on("member_account/get_mobile_info", r -> {
            JsonObject m = member(r);
            return ok(obj("state", !str(m, "member_mobile").isEmpty(), "mobile", str(m, "member_mobile")));
        });
        on("member_account/get_paypwd_info", r -> ok(obj("state", !str(member(r), "member_paypwd").isEmpty())));
        on("member_account/modify_paypwd_step5", r -> {
            JsonObject m = member(r);
            if (!r.get("password").matches("\\d{6}")) {
                throw fail("支付密码为6位数字");
            }
            if (!r.get("password").equals(r.get("password1"))) {
                throw fail("两次输入的密码不一致");
            }
            m.addProperty("member_paypwd", r.get("password"));
            return done();
        });
        on("member_buy/check_password", r -> {
            JsonObject m = member(r);
            if (str(m, "member_paypwd").isEmpty()) {
                throw fail("请先设置支付密码");
            }
            if (!str(m, "member_paypwd").equals(r.get("password"))) {
                throw fail("支付密码错误");
            }
            return done();
        });
        on("member_account/modify_password", r -> {
            JsonObject m = member(r);
            if (!str(m, "member_passwd").equals(r.get("old_password"))) {
                throw fail("原密码错误");
            }
            checkPassword(r.get("password"));
            m.addProperty("member_passwd", r.get("password"));
            return done();
        });
        on("member_account/bind_mobile", r -> {
            JsonObject m = member(r);
            JsonObject other = byMobile(r.get("mobile"));
            if (other != null && other != m) {
                throw fail("该手机号已被使用");
            }
            checkSms(r.get("mobile"), r.get("captcha"), true);
            m.addProperty("member_mobile", r.get("mobile"));
            return done();
        });
        on("member_index/accountDestroyCheck", r -> {
            JsonObject m = member(r);
            int open = 0;
            for (JsonObject o : where("orders", "buyer_id", str(m, "member_id"))) {
                int st = (int) num(o, "order_state");
                if (st > 0 && st < 40) {
                    open++;
                }
            }
            return ok(obj("unfinished_order", open, "last_order_time_limit", 0, "can_destroy", open == 0));
        });
        on("member_index/accountDestroy", r -> {
            JsonObject m = member(r);
            verifiedMobile(str(m, "member_mobile"));
            if (!s.routes.get("member_index/accountDestroyCheck").handle(r).getAsJsonObject("datas").get("can_destroy").getAsBoolean()) {
                throw fail("暂不满足注销条件");
            }
            s.verifiedMobiles.remove(str(m, "member_mobile"));
            // 1: deletion requested; destroy_time is when (the app's popup shows it as the request's date)
            m.addProperty("account_status", "1");
            m.addProperty("destroy_time", now());
            return done();
        });
        on("member_index/accountDestroyCancel", r -> {
            JsonObject m = member(r);
            m.addProperty("account_status", "0");
            m.addProperty("destroy_time", 0);
            return done();
        });

        // ---- addresses ----
        on("member_address/address_list", r -> {
            JsonObject m = member(r);
            List<JsonObject> list = where("addresses", "member_id", str(m, "member_id"));
            Collections.sort(list, (a, b) -> str(b, "is_default").compareTo(str(a, "is_default")));
            return ok(obj("address_list", arr(list)));
        });
        on("member_address/address_info", r -> ok(obj("address_info", own("addresses", "address_id", r.get("address_id"), member(r)))));
        on("member_address/address_add", r -> {
            JsonObject m = member(r);
            JsonObject a = insert("addresses", "address_id", obj("member_id", str(m, "member_id")));
            fillAddress(m, a, r);
            return ok(obj("address_id", str(a, "address_id")));
        });
        on("member_address/address_edit", r -> {
            JsonObject m = member(r);
            fillAddress(m, own("addresses", "address_id", r.get("address_id"), m), r);
            return done();
        });
        on("member_address/address_del", r -> {
            JsonObject m = member(r);
            remove("addresses", own("addresses", "address_id", r.get("address_id"), m));
            return done();
        });
        on("area/area_list", r -> {
            String parent = r.get("area_id").isEmpty() ? "0" : r.get("area_id");
            return ok(obj("area_list", arr(where("areas", "area_parent_id", parent))));
        });
        on("member_address/area_list", s.routes.get("area/area_list"));

        // ---- favourites and browsing history ----
        on("member_favorites/favorites_add", r -> {
            JsonObject m = member(r);
            JsonObject g = goods(r.get("goods_id"));
            if (fav(m, str(g, "goods_id")) == null) {
                insert("favorites", "fav_id", obj("member_id", str(m, "member_id"), "goods_id", str(g, "goods_id"), "fav_time", now()));
            }
            return done();
        });
        on("member_favorites/favorites_del", r -> {
            JsonObject m = member(r);
            // The app sends the goods id, as goods_id or as fav_id.
            JsonObject f = fav(m, r.get("goods_id").isEmpty() ? r.get("fav_id") : r.get("goods_id"));
            if (f == null) {
                throw fail("收藏不存在");
            }
            remove("favorites", f);
            return done();
        });
        on("member_favorites/favorites_add_batch", r -> {
            JsonObject m = member(r);
            for (String id : r.get("goods_id").split(",")) {
                if (!id.isEmpty() && fav(m, goods(id).get("goods_id").getAsString()) == null) {
                    insert("favorites", "fav_id", obj("member_id", str(m, "member_id"), "goods_id", id, "fav_time", now()));
                }
            }
            return done();
        });
        on("member_favorites/favorites_batch_del", r -> {
            JsonObject m = member(r);
            for (String id : r.get("fav_id_string").split(",")) {
                JsonObject f = fav(m, id);
                if (f != null) {
                    remove("favorites", f);
                }
            }
            return done();
        });
        on("member_favorites/favorites_info", r -> ok(obj("is_favorate", fav(member(r), r.get("goods_id")) != null)));
        on("member_favorites/yimei_favorites_list", r -> {
            JsonObject m = member(r);
            String type = r.get("list_type");
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> favs = where("favorites", "member_id", str(m, "member_id"));
            Collections.reverse(favs);
            for (JsonObject f : favs) {
                JsonObject g = find("goods", "goods_id", str(f, "goods_id"));
                if (g == null) {
                    continue;
                }
                int status = !StartApi.isOnSale(g) ? 0 : num(g, "goods_storage") <= 0 ? 2 : 1;
                if ("storage".equals(type) && status != 1 || "order".equals(type) && !OrderApi.bought(this, m, str(g, "goods_id"))) {
                    continue;
                }
                JsonObject row = listGoods(g);
                row.addProperty("fav_id", str(f, "fav_id"));
                row.addProperty("status", status);
                list.add(row);
            }
            return page(r, list, "favorites_list");
        });
        on("member_favorites/favorites_list", s.routes.get("member_favorites/yimei_favorites_list"));
        on("member_goodsbrowse/yimei_browse_list", r -> {
            JsonObject m = member(r);
            if (!r.get("fans_id").isEmpty()) {
                // A fan's footprints, shown to the member who invited the fan or the fan's inviter.
                JsonObject fan = find("members", "member_id", r.get("fans_id"));
                JsonObject up = fan == null ? null : find("members", "member_id", str(fan, "inviter_id"));
                if (fan == null || !str(m, "member_id").equals(str(fan, "inviter_id"))
                        && (up == null || !str(m, "member_id").equals(str(up, "inviter_id")))) {
                    throw fail("会员不存在");
                }
                m = fan;
            }
            List<JsonObject> list = where("browse", "member_id", str(m, "member_id"));
            Collections.sort(list, (a, b) -> Long.compare((long) num(b, "browsetime"), (long) num(a, "browsetime")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : list) {
                JsonObject g = find("goods", "goods_id", str(b, "goods_id"));
                if (g != null) {
                    JsonObject row = listGoods(g);
                    row.addProperty("browse_day", day((long) num(b, "browsetime")));
                    rows.add(row);
                }
            }
            JsonObject o = page(r, rows, "goodsbrowse_list");
            // The app wants the page's rows grouped by day: {"2024-01-02": [..], ..}.
            Map<String, JsonArray> byDay = new LinkedHashMap<>();
            for (JsonElement e : o.getAsJsonObject("datas").getAsJsonArray("goodsbrowse_list")) {
                String d = str(e.getAsJsonObject(), "browse_day");
                if (!byDay.containsKey(d)) {
                    byDay.put(d, new JsonArray());
                }
                byDay.get(d).add(e);
            }
            JsonObject grouped = new JsonObject();
            for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
                grouped.add(e.getKey(), e.getValue());
            }
            o.getAsJsonObject("datas").add("goodsbrowse_list", grouped);
            return o;
        });
        on("member_goodsbrowse/browse_clearall", r -> {
            JsonObject m = member(r);
            for (JsonObject b : where("browse", "member_id", str(m, "member_id"))) {
                remove("browse", b);
            }
            return done();
        });

        // ---- vouchers ----
        on("mapi/voucher/getList", r -> {
            JsonObject m = member(r);
            // The app's voucher_state (tabs of my vouchers): 1 usable, 2 expired, 3 used.
            int asked = r.num("voucher_state", 1);
            int state = asked == 2 ? 3 : asked == 3 ? 2 : asked;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : where("vouchers", "member_id", str(m, "member_id"))) {
                if (voucherState(v) == state) {
                    list.add(voucherRow(v, state == 1));
                }
            }
            return laravelPage(r, list);
        });
        on("mapi/voucher/receiveByPerson", r -> {
            JsonObject m = member(r);
            JsonObject t = find("voucher_templates", "voucher_t_code", r.get("voucher_code"));
            if (r.get("voucher_code").isEmpty() || t == null) {
                throw fail("兑换码无效");
            }
            give(m, t);
            return done();
        });
        on("member_voucher/voucher_freeex", r -> {
            JsonObject m = member(r);
            JsonObject t = find("voucher_templates", "voucher_t_id", r.get("tid"));
            if (t == null) {
                throw fail("优惠券不存在");
            }
            give(m, t);
            return done();
        });
        on("mapi/voucher/voucherTurnAdd", r -> {
            JsonObject m = member(r);
            JsonObject v = own("vouchers", "voucher_id", r.get("voucher_id"), m);
            JsonObject to = byMobile(r.get("user"));
            if (to == null) {
                to = find("members", "member_id", r.get("user"));
            }
            if (to == null || to == m) {
                throw fail("会员不存在");
            }
            if (voucherState(v) != 1) {
                throw fail("该优惠券不可转赠");
            }
            v.addProperty("member_id", str(to, "member_id"));
            return done();
        });
        on("mapi/voucher/getAllVoucherList", r -> {
            // Vouchers for these goods: templates still to claim, and the member's usable ones.
            JsonObject m = member(r);
            List<String> stores = new ArrayList<>();
            for (String gid : r.get("goods_id").split(",")) {
                JsonObject g = find("goods", "goods_id", gid);
                if (g != null) {
                    stores.add(str(g, "store_id"));
                }
            }
            JsonArray claim = new JsonArray();
            for (JsonObject t : rows("voucher_templates")) {
                if (stores.contains(str(t, "store_id")) && now() < (long) num(t, "voucher_t_end_date")) {
                    claim.add(templateRow(t, m));
                }
            }
            JsonArray use = new JsonArray();
            for (JsonObject v : where("vouchers", "member_id", str(m, "member_id"))) {
                if (voucherState(v) == 1 && stores.contains(str(v, "store_id"))) {
                    use.add(voucherRow(v, true));
                }
            }
            return ok(obj("voucher", claim, "voucher_use", use));
        });
        on("member_voucher/voucher_list", r -> {
            JsonObject m = member(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : where("vouchers", "member_id", str(m, "member_id"))) {
                JsonObject row = voucherRow(v, voucherState(v) == 1);
                row.addProperty("voucher_state_text", new String[]{"", "未使用", "已使用", "已过期"}[voucherState(v)]);
                list.add(row);
            }
            return page(r, list, "voucher_list");
        });
        on("member_index/getVouchererIsExist", r -> {
            JsonObject m = member(r);
            // A pre-sale code is given to one member for one goods (checkout checks the goods: the app sends only the code here).
            JsonObject c = find("presell_codes", "code", r.get("code"));
            if (c == null || !str(c, "member_id").equals(str(m, "member_id"))) {
                throw fail("优先购买券码无效");
            }
            return ok(obj("is_exist", 1, "state", true));
        });
    }

    // ---- helpers ----

    JsonObject byMobile(String mobile) {
        return mobile.isEmpty() ? null : find("members", "member_mobile", mobile);
    }

    JsonObject byLogin(String name) {
        JsonObject m = byMobile(name);
        return m != null ? m : find("members", "member_name", name);
    }

    JsonObject byInviteCode(String code) {
        JsonObject inviter = code.isEmpty() ? null : find("members", "invite_code", code.toUpperCase());
        if (inviter == null) {
            throw fail("优惠码不存在");
        }
        return inviter;
    }

    void verifiedMobile(String mobile) {
        Long at = s.verifiedMobiles.get(mobile);
        if (at == null || now() - at > 1800) {
            throw fail("请先验证手机号");
        }
    }

    /** Checks an SMS code sent to the mobile; a used code is spent. */
    void checkSms(String mobile, String code, boolean spend) {
        String sent = s.smsCodes.get(mobile);
        if (sent == null || code.isEmpty() || !sent.equals(code)) {
            throw fail("短信验证码错误");
        }
        if (spend) {
            s.smsCodes.remove(mobile);
        }
    }

    static void checkPassword(String p) {
        if (p.length() < 6 || p.length() > 20) {
            throw fail("请输入6-20位密码");
        }
    }

    JsonObject newMember(String mobile, String password, String inviterId) {
        String code;
        do {
            code = Integer.toString(0x10000 + s.random.nextInt(0xeffff), 36).toUpperCase();
        } while (find("members", "invite_code", code) != null);
        JsonObject m = obj("member_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "member_mobile", mobile,
                "member_passwd", password, "member_avatar", "", "member_level", "0", "available_predeposit", "0.00",
                "give_balance", "0.00", "member_points", "0", "yimei_value", "0", "invite_code", code, "inviter_id", inviterId,
                "invite_checked", inviterId.isEmpty() ? "0" : "1", "member_paypwd", "", "account_status", "0", "member_time", now());
        return insert("members", "member_id", m);
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    String areaName(String id) {
        JsonObject a = find("areas", "area_id", id);
        return a == null ? "" : str(a, "area_name");
    }

    JsonObject memberIndex(JsonObject m) {
        String id = str(m, "member_id");
        int nopay = 0, paid = 0, noreceipt = 0, noeval = 0, refund = 0;
        for (JsonObject o : where("orders", "buyer_id", id)) {
            int st = (int) num(o, "order_state");
            if (st == 10) {
                nopay++;
            } else if (st == 20) {
                paid++;
            } else if (st == 30) {
                noreceipt++;
            } else if (st == 40 && "0".equals(str(o, "evaluation_state"))) {
                noeval++;
            }
        }
        for (JsonObject f : where("refunds", "buyer_id", id)) {
            if (!"3".equals(str(f, "refund_state"))) {
                refund++;
            }
        }
        int fans = 0;
        for (JsonObject other : rows("members")) {
            if (id.equals(str(other, "inviter_id"))) {
                fans++;
            }
        }
        JsonObject info = obj("member_id", id, "member_name", str(m, "member_name"), "user_name", str(m, "member_name"),
                "member_avatar", str(m, "member_avatar"), "avatar", str(m, "member_avatar"), "member_mobile", str(m, "member_mobile"),
                "member_level", (int) num(m, "member_level"), "level_name", new String[]{"普通会员", "VIP", "VP"}[(int) num(m, "member_level") % 3],
                "available_predeposit", str(m, "available_predeposit"), "member_balance", str(m, "available_predeposit"),
                "give_balance", str(m, "give_balance"), "member_points", str(m, "member_points"), "yimei_value", str(m, "yimei_value"),
                "invite_code", str(m, "invite_code"), "order_nopay", nopay, "orderpaycount", paid, "order_noreceipt", noreceipt,
                "order_noeval", noeval, "order_return", refund, "order_nopay_count", nopay, "order_notakes_count", paid,
                "order_noreceipt_count", noreceipt, "order_noeval_count", noeval, "return", refund, "order_fans_count", fans, "is_movie_msg", 0,
                "doctor_authentication", (int) num(m, "doctor_authentication"), "is_give_info", num(m, "give_balance") > 0 ? 1 : 0,
                "is_activity_manager", (int) num(m, "is_activity_manager"), "ranking", "2".equals(str(m, "member_ranking")) ? 0 : 1,
                "account_status", (int) num(m, "account_status"), "destroy_time", (long) num(m, "destroy_time"),
                "spread_url", s.url() + "/invite?code=" + str(m, "invite_code"), "voucher_count", countUsable(m));
        return ok(obj("member_info", info, "member_tags", m.has("member_tags") ? m.get("member_tags") : new JsonArray(),
                "city", obj("city_id", str(m, "city_id"))));
    }

    int countUsable(JsonObject m) {
        int n = 0;
        for (JsonObject v : where("vouchers", "member_id", str(m, "member_id"))) {
            if (voucherState(v) == 1) {
                n++;
            }
        }
        return n;
    }

    /**
     * A member's figure on a leaderboard since a time: order_amount what they paid for, group_order_amount
     * that in group buys, promotion_value the members they invited, yimeizhixing the yimei value they earned.
     */
    String rankValue(JsonObject m, String type, long since) {
        String id = str(m, "member_id");
        int n = 0;
        if ("promotion_value".equals(type)) {
            for (JsonObject f : where("members", "inviter_id", id)) {
                n += num(f, "member_time") >= since ? 1 : 0;
            }
            return String.valueOf(n);
        }
        if ("yimeizhixing".equals(type)) {
            for (JsonObject l : where("yimei_log", "member_id", id)) {
                n += str(l, "created_at").compareTo(date(since)) >= 0 ? Math.max(0, (int) num(l, "change_value")) : 0;
            }
            return String.valueOf(n);
        }
        double v = 0;
        for (JsonObject o : where("orders", "buyer_id", id)) {
            boolean group = !str(o, "pintuan_sn").isEmpty();
            if (num(o, "order_state") >= 20 && num(o, "payment_time") >= since && (group || !"group_order_amount".equals(type))) {
                v += num(o, "order_amount");
            }
        }
        return money(v);
    }

    /** What the member has paid for in finished or running orders. */
    double turnover(JsonObject m) {
        double t = 0;
        for (JsonObject o : where("orders", "buyer_id", str(m, "member_id"))) {
            if (num(o, "order_state") >= 20) {
                t += num(o, "order_amount");
            }
        }
        return t;
    }

    void fillAddress(JsonObject m, JsonObject a, ShopServer.Req r) {
        for (String f : new String[]{"true_name", "mob_phone", "area_id", "city_id", "area_info", "address", "is_default", "id_number"}) {
            if (r.p.containsKey(f)) {
                a.addProperty(f, r.get(f));
            }
        }
        if (str(a, "true_name").isEmpty() || str(a, "mob_phone").isEmpty() || str(a, "address").isEmpty()) {
            remove("addresses", a);
            throw fail("请填写收货人、手机号和详细地址");
        }
        if (!a.has("is_default")) {
            a.addProperty("is_default", where("addresses", "member_id", str(m, "member_id")).size() == 1 ? "1" : "0");
        }
        if ("1".equals(str(a, "is_default"))) {
            for (JsonObject other : where("addresses", "member_id", str(m, "member_id"))) {
                if (other != a) {
                    other.addProperty("is_default", "0");
                }
            }
        }
    }

    JsonObject fav(JsonObject m, String goodsId) {
        for (JsonObject f : where("favorites", "member_id", str(m, "member_id"))) {
            if (goodsId.equals(str(f, "goods_id"))) {
                return f;
            }
        }
        return null;
    }

    /** A goods item as lists (favourites, history, search) show it. */
    static JsonObject listGoods(JsonObject g) {
        return obj("goods_id", str(g, "goods_id"), "goods_name", str(g, "goods_name"), "goods_image_url", str(g, "goods_image"),
                "goods_image", str(g, "goods_image"), "goods_price", GoodsApi.price(g), "goods_marketprice", str(g, "goods_marketprice"),
                "goods_promotion_price", GoodsApi.price(g), "store_id", str(g, "store_id"), "goods_storage", str(g, "goods_storage"));
    }

    /** Gives the member a voucher of a template, within its totals and per-member limit. */
    JsonObject give(JsonObject m, JsonObject t) {
        if (now() > (long) num(t, "voucher_t_end_date")) {
            throw fail("优惠券已过期");
        }
        if (num(t, "voucher_t_giveout") >= num(t, "voucher_t_total")) {
            throw fail("优惠券已领完");
        }
        if (num(t, "voucher_t_eachlimit") > 0 && countOf(m, t) >= num(t, "voucher_t_eachlimit")) {
            throw fail("您已领取过该优惠券");
        }
        t.addProperty("voucher_t_giveout", (int) num(t, "voucher_t_giveout") + 1);
        return insert("vouchers", "voucher_id", obj("voucher_t_id", str(t, "voucher_t_id"), "voucher_code", s.token().substring(0, 12),
                "voucher_title", str(t, "voucher_t_title"), "voucher_price", str(t, "voucher_t_price"), "voucher_limit", str(t, "voucher_t_limit"),
                "voucher_start_date", (long) num(t, "voucher_t_start_date"), "voucher_end_date", (long) num(t, "voucher_t_end_date"),
                "voucher_state", "1", "store_id", str(t, "store_id"), "member_id", str(m, "member_id")));
    }
}
