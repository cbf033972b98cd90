/*
 * Part of the stand-in shop server (see ShopServer): goods lists and search, the goods detail with
 * its specs, evaluations and their reports.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class GoodsApi extends Api {

    GoodsApi(ShopServer s) {
        super(s);
        on("goods/goods_list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : rows("goods")) {
                if (matches(g, r)) {
                    list.add(g);
                }
            }
            sort(list, r.get("sort").isEmpty() ? r.get("key") : r.get("sort"), r.get("order"));  // the gather page sends "sort"
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : list) {
                out.add(listRow(g));
            }
            // A promotion's gather page shows its rules above its goods.
            JsonObject promo = find("promotions", "promo_flag", r.get("promotion"));
            return page(r, out, "goods_list", "promotion", promo == null ? null : promo.get("promo_detail"));
        });
        on("goods/goods_detail", this::detail);
        on("goods/calc", r -> {
            JsonObject g = find("goods", "goods_id", r.get("goods_id"));
            if (g == null) {
                throw new ShopServer.Fail(404, "商品不存在");
            }
            return ok(hair(g, r.get("area_id")));
        });
        on("goods/goods_body", r -> {
            JsonObject g = find("goods", "goods_id", r.get("goods_id"));
            if (g == null) {
                throw new ShopServer.Fail(404, "商品不存在");
            }
            return ok(obj("goods_body", str(g, "goods_body"), "goods_attr", g.get("goods_attr")));
        });
        on("goods/goods_evaluate", r -> {
            int type = r.num("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : reversed(where("evaluations", "geval_goodsid", r.get("goods_id")))) {
                int score = (int) num(e, "geval_scores");
                boolean keep = type == 0 || type == 1 && score >= 4 || type == 2 && score == 3 || type == 3 && score <= 2
                        || type == 4 && !str(e, "geval_image").isEmpty() || type == 5 && !str(e, "geval_content_again").isEmpty();
                if (keep) {
                    list.add(evalRow(e));
                }
            }
            return page(r, list, "goods_eval_list");
        });
        on("member_evaluate/get_report_type", r -> {
            member(r);
            return ok(config().get("report_types"));
        });
        on("member_evaluate/report_evaluation", r -> {
            JsonObject m = member(r);
            if (find("evaluations", "geval_id", r.get("evaluation_id")) == null) {
                throw fail("评价不存在");
            }
            insert("reports", "report_id", obj("member_id", str(m, "member_id"), "evaluation_id", r.get("evaluation_id"),
                    "report_type_id", r.get("report_type_id"), "report_time", now()));
            return done();
        });
        on("store/store_new_goods", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : reversed(where("goods", "store_id", r.get("store_id").isEmpty() ? "1" : r.get("store_id")))) {
                if (StartApi.isOnSale(g)) {
                    JsonObject row = listRow(g);
                    row.addProperty("goods_addtime_text", day((long) num(g, "goods_addtime")));
                    list.add(row);
                }
            }
            return page(r, list, "goods_list");
        });
    }

    /** The price a buyer pays now: the promotion price when one is set, else the goods price. */
    static String price(JsonObject g) {
        double p = num(g, "goods_promotion_price");
        return p > 0 ? str(g, "goods_promotion_price") : str(g, "goods_price");
    }

    static List<JsonObject> reversed(List<JsonObject> l) {
        Collections.reverse(l);
        return l;
    }

    boolean matches(JsonObject g, ShopServer.Req r) {
        if (!StartApi.isOnSale(g)) {
            return false;
        }
        String kw = r.get("keyword");
        if (!kw.isEmpty() && !str(g, "goods_name").contains(kw) && !str(g, "goods_jingle").contains(kw)) {
            JsonObject b = find("brands", "brand_id", str(g, "brand_id"));
            if (b == null || !str(b, "brand_name").contains(kw)) {
                return false;
            }
        }
        if (!r.get("goods_crosstype").isEmpty() && !r.get("goods_crosstype").equals(str(g, "goods_crosstype"))) {
            return false;
        }
        if (!r.get("store_id").isEmpty() && !r.get("store_id").equals(str(g, "store_id"))) {
            return false;
        }
        if (!r.get("b_id").isEmpty() && !r.get("b_id").equals(str(g, "brand_id"))) {
            return false;
        }
        if (!r.get("gc_id").isEmpty() && !r.get("gc_id").equals(str(g, "gc_id"))) {
            return false;
        }
        if (!r.get("area_id").isEmpty() && !r.get("area_id").equals(str(g, "area_id"))) {
            return false;
        }
        double p = Double.parseDouble(price(g));
        if (!r.get("price_from").isEmpty() && p < num(obj("v", r.get("price_from")), "v")) {
            return false;
        }
        if (!r.get("price_to").isEmpty() && p > num(obj("v", r.get("price_to")), "v")) {
            return false;
        }
        if ("1".equals(r.get("xianshi")) && num(g, "goods_promotion_price") <= 0) {
            return false;
        }
        if (!r.get("promotion").isEmpty()) {
            JsonObject promo = find("promotions", "promo_flag", r.get("promotion"));
            if (promo == null || !promo.getAsJsonArray("goods_ids").contains(g.get("goods_id"))) {
                return false;
            }
        }
        if (!r.get("voucher_id").isEmpty()) {
            JsonObject t = find("voucher_templates", "voucher_t_id", r.get("voucher_id"));
            return t != null && str(t, "store_id").equals(str(g, "store_id"));
        }
        return true;
    }

    /** key: 1 sales, 2 popularity, 3 price, 4 newest; order 1 ascending, else descending. */
    static void sort(List<JsonObject> list, String key, String order) {
        final String field = "1".equals(key) ? "goods_salenum" : "2".equals(key) ? "goods_click" : "3".equals(key) ? "price" : "4".equals(key) ? "goods_addtime" : "";
        if (field.isEmpty()) {
            return;
        }
        Comparator<JsonObject> c = (a, b) -> Double.compare(field.equals("price") ? Double.parseDouble(price(a)) : num(a, field),
                field.equals("price") ? Double.parseDouble(price(b)) : num(b, field));
        Collections.sort(list, "1".equals(order) ? c : c.reversed());
    }

    JsonObject listRow(JsonObject g) {
        JsonObject row = MemberApi.listGoods(g);
        JsonObject st = find("stores", "store_id", str(g, "store_id"));
        for (String f : new String[]{"goods_jingle", "goods_salenum", "evaluation_count", "goods_crosstype", "trade_type", "is_virtual",
                "goods_tag", "goods_tag_color", "import_country_name", "import_country_img", "brand_id", "gc_id"}) {
            row.addProperty(f, str(g, f));
        }
        // The lists show trade_type as a tag; ordinary trade ("0") has none.
        row.addProperty("trade_type", "0".equals(str(g, "trade_type")) ? "" : str(g, "trade_type"));
        row.addProperty("goods_ad", str(g, "goods_jingle"));
        row.addProperty("store_name", str(st, "store_name"));
        row.addProperty("is_own_shop", (int) num(st, "is_own_shop"));
        row.addProperty("xianshi_flag", num(g, "goods_promotion_price") > 0);
        row.addProperty("promotion_type", num(g, "goods_promotion_price") > 0 ? "xianshi" : "");
        row.addProperty("group_flag", false);
        row.addProperty("is_presell", "0");
        row.addProperty("is_fcode", "0");
        row.addProperty("have_gift", "0");
        return row;
    }

    JsonObject evalRow(JsonObject e) {
        JsonObject row = copy(e);
        JsonObject m = find("members", "member_id", str(e, "geval_frommemberid"));
        row.addProperty("evaluation_id", str(e, "geval_id"));
        row.addProperty("geval_addtime_date", day((long) num(e, "geval_addtime")));
        row.addProperty("geval_addtime_again_date", day((long) num(e, "geval_addtime_again")));
        row.addProperty("member_avatar", str(m, "member_avatar"));
        String name = str(e, "geval_frommembername");
        if ("1".equals(str(e, "geval_isanonymous")) && name.length() > 1) {
            name = name.charAt(0) + "***";
        }
        row.addProperty("geval_frommembername", name);
        row.add("geval_image_240", images(str(e, "geval_image")));
        row.add("geval_image_1024", images(str(e, "geval_image")));
        row.add("geval_image_again_240", images(str(e, "geval_image_again")));
        row.add("geval_image_again_1024", images(str(e, "geval_image_again")));
        return row;
    }

    static JsonArray images(String list) {
        JsonArray a = new JsonArray();
        for (String u : list.split(",")) {
            if (!u.isEmpty()) {
                a.add(u);
            }
        }
        return a;
    }

    /** The goods detail: the item, its spec table, store, images, evaluations and vouchers. */
    JsonObject detail(ShopServer.Req r) {
        JsonObject g = find("goods", "goods_id", r.get("goods_id"));
        if (g == null || "10".equals(str(g, "goods_state"))) {
            throw new ShopServer.Fail(404, "商品不存在");
        }
        JsonObject m = memberOrNull(r);
        String id = str(g, "goods_id");
        JsonObject info = copy(g);
        info.remove("goods_body");
        info.addProperty("promotion_price", num(g, "goods_promotion_price") > 0 ? str(g, "goods_promotion_price") : "");
        info.addProperty("cart", true);
        info.addProperty("is_restricted_number", true);
        info.addProperty("goods_url", s.url() + "/goods?goods_id=" + id);
        for (String f : new String[]{"spec_name", "spec_value", "goods_spec"}) {
            if (!info.has(f)) {
                info.add(f, new JsonObject());
            }
        }
        // spec_list maps the sorted value ids of each variant ("11|21") to its goods id.
        JsonObject specList = new JsonObject();
        for (JsonObject v : where("goods", "goods_commonid", str(g, "goods_commonid"))) {
            if (!v.has("goods_spec")) {
                continue;
            }
            List<Integer> ids = new ArrayList<>();
            for (String k : v.getAsJsonObject("goods_spec").keySet()) {
                ids.add(Integer.parseInt(k));
            }
            Collections.sort(ids);
            StringBuilder sb = new StringBuilder();
            for (Integer i : ids) {
                sb.append(sb.length() == 0 ? "" : "|").append(i);
            }
            specList.addProperty(sb.toString(), str(v, "goods_id"));
        }
        JsonObject st = find("stores", "store_id", str(g, "store_id"));
        JsonObject store = obj("store_id", str(st, "store_id"), "store_name", str(st, "store_name"), "member_id", str(st, "member_id"),
                "member_name", str(st, "member_name"), "store_phone", str(st, "store_phone"), "is_own_shop", str(st, "is_own_shop"));
        JsonArray imageList = new JsonArray();
        List<String> images = new ArrayList<>(Arrays.asList(str(g, "goods_image")));
        if (g.has("goods_images")) {
            for (JsonElement e : g.getAsJsonArray("goods_images")) {
                images.add(e.getAsString());
            }
        }
        StringBuilder joined = new StringBuilder();
        for (String u : images) {
            imageList.add(obj("_small", u, "_mid", u, "_big", u));
            joined.append(joined.length() == 0 ? "" : ",").append(u);
        }
        List<JsonObject> evals = reversed(where("evaluations", "geval_goodsid", id));
        int good = 0, normal = 0, bad = 0, img = 0;
        double stars = 0;
        JsonArray evalList = new JsonArray();
        for (JsonObject e : evals) {
            int sc = (int) num(e, "geval_scores");
            stars += sc;
            if (sc >= 4) {
                good++;
            } else if (sc == 3) {
                normal++;
            } else {
                bad++;
            }
            if (!str(e, "geval_image").isEmpty()) {
                img++;
            }
            if (evalList.size() < 3) {
                evalList.add(evalRow(e));
            }
        }
        int all = evals.size();
        JsonObject evalInfo = obj("all", all, "good", good, "normal", normal, "bad", bad, "img", img,
                "good_percent", all == 0 ? 100 : good * 100 / all, "normal_percent", all == 0 ? 0 : normal * 100 / all,
                "bad_percent", all == 0 ? 0 : bad * 100 / all, "good_star", all == 0 ? 5 : Math.round(stars / all),
                "star_average", all == 0 ? "5.0" : String.format(java.util.Locale.US, "%.1f", stars / all));
        JsonArray commend = new JsonArray();
        for (JsonObject o : where("goods", "gc_id", str(g, "gc_id"))) {
            if (o != g && StartApi.isOnSale(o) && commend.size() < 6) {
                commend.add(listRow(o));
            }
        }
        // The brand row: the brand and its other goods on sale.
        JsonObject brand = find("brands", "brand_id", str(g, "brand_id"));
        if (brand != null) {
            brand = copy(brand);
            JsonArray brandGoods = new JsonArray();
            for (JsonObject o : where("goods", "brand_id", str(g, "brand_id"))) {
                if (o != g && StartApi.isOnSale(o) && brandGoods.size() < 6) {
                    brandGoods.add(listRow(o));
                }
            }
            brand.add("goods_list", brandGoods);
        }
        JsonArray voucher = new JsonArray();
        JsonArray voucherUse = new JsonArray();
        for (JsonObject t : where("voucher_templates", "store_id", str(g, "store_id"))) {
            if (now() < (long) num(t, "voucher_t_end_date")) {
                voucher.add(templateRow(t, m));
            }
        }
        boolean fav = false;
        if (m != null) {
            fav = favOf(m, id);
            for (JsonObject v : where("vouchers", "member_id", str(m, "member_id"))) {
                if (voucherState(v) == 1 && str(v, "store_id").equals(str(g, "store_id"))) {
                    voucherUse.add(voucherRow(v, true));
                }
            }
            browsed(m, id);
        }
        g.addProperty("goods_click", (int) num(g, "goods_click") + 1);
        int storage = (int) num(g, "goods_storage");
        JsonObject hair = hair(g, r.get("area_id"));
        JsonObject answer = ok(obj("goods_info", info, "spec_list", specList, "store_info", store, "goods_image", joined.toString(),
                "image_list", imageList, "goods_evaluate_info", evalInfo, "goods_eval_list", evalList, "goods_commend_list", commend,
                "goods_hair_info", hair, "is_favorate", fav, "voucher", voucher, "voucher_use", voucherUse,
                "can_buy_count", Math.max(0, storage), "is_show_share_button", 1, "gift_array", new JsonArray(),
                "mansong_info", null, "promo_panel", arr(promotionsOf(g)), "video_path", str(g, "video_path"), "brand", brand));
        s.promo.goodsDetail(g, m, answer.getAsJsonObject("datas"));
        return answer;
    }

    /** Whether the goods can be sent to an area: its stock and the areas it is not sent to. */
    JsonObject hair(JsonObject g, String areaId) {
        JsonObject a = find("areas", "area_id", areaId);
        boolean blocked = g.has("no_area") && g.getAsJsonArray("no_area").toString().contains("\"" + areaId + "\"");
        boolean ok = num(g, "goods_storage") > 0 && !blocked;
        return obj("content", ok ? "有货" : blocked ? "该地区不配送" : "无货", "if_store", ok, "if_store_cn", ok ? "有货" : "无货",
                "area_id", areaId, "area_name", a == null ? "全国" : str(a, "area_name"));
    }

    boolean favOf(JsonObject m, String goodsId) {
        for (JsonObject f : where("favorites", "member_id", str(m, "member_id"))) {
            if (goodsId.equals(str(f, "goods_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Records that the member looked at the goods (one row per goods, newest time kept). */
    void browsed(JsonObject m, String goodsId) {
        for (JsonObject b : where("browse", "member_id", str(m, "member_id"))) {
            if (goodsId.equals(str(b, "goods_id"))) {
                b.addProperty("browsetime", now());
                return;
            }
        }
        table("browse").add(obj("member_id", str(m, "member_id"), "goods_id", goodsId, "browsetime", now()));
    }
}
