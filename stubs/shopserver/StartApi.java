/*
 * Part of the stand-in shop server (see ShopServer): what the program's start and its home, class
 * and brand pages ask for: tab switches, ads, the update check, special (topic) pages, goods
 * classes, brands, search helps, and the member's messages.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class StartApi extends Api {

    StartApi(ShopServer s) {
        super(s);
        on("mapi/geticonSwitchStaus", r -> {
            JsonObject c = config();
            return ok(obj("if_brand_setting", num(c, "if_brand_setting"), "is_open_ct", num(c, "is_open_ct"),
                    "brand_setting", str(c, "brand_setting"), "if_news_setting", num(c, "if_news_setting")));
        });
        on("mapi/getYiMeiAdv", r -> {
            JsonObject p = find("adv", "ap_id", r.get("ap_id"));
            if (p == null) {
                throw fail("广告位不存在");
            }
            return ok(obj("position", p));
        });
        on("adv/getIndexAdv", r -> {
            JsonArray list = new JsonArray();
            JsonObject p = find("adv", "ap_id", str(config(), "index_ap_id"));
            if (p != null) {
                for (JsonElement e : p.getAsJsonArray("adv_list")) {
                    JsonObject a = copy(e.getAsJsonObject());
                    a.addProperty("ap_width", str(p, "ap_width"));
                    a.addProperty("ap_height", str(p, "ap_height"));
                    list.add(a);
                }
            }
            return ok(list);
        });
        on("index/apk_version", r -> {
            JsonObject c = config();
            return ok(obj("version", str(c, "apk_version"), "version_code", (int) num(c, "apk_version_code"),
                    "url", str(c, "apk_url"), "update_info", str(c, "apk_desc"), "is_compulsive", (int) num(c, "apk_is_compulsive"),
                    "minimum_version", (int) num(c, "apk_minimum_version")));
        });
        on("index/index", r -> special("0"));
        on("index/special", r -> special(r.get("special_id")));
        on("cmsspecial/special_detail", r -> {
            JsonObject sp = find("specials", "special_id", r.get("id"));
            if (sp == null) {
                throw fail("专题不存在");
            }
            return ok(obj("special_id", str(sp, "special_id"), "special_title", str(sp, "special_title"),
                    "special_content_app", str(sp, "special_content")));
        });
        on("goodsclass/list", r -> {
            String id = r.get("class_code_id");
            if (id.isEmpty()) {
                return ok(obj("class", arr(rows("goods_class"))));
            }
            JsonObject gc = find("goods_class", "class_code_id", id);
            if (gc == null) {
                throw fail("分类不存在");
            }
            JsonArray list = new JsonArray();
            if (gc.has("adv_list")) {
                list.add(obj("adv_list", obj("item", gc.get("adv_list"))));
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : rows("goods")) {
                if (str(g, "gc_id").equals(str(gc, "gc_id")) && isOnSale(g)) {
                    goods.add(homeGoods(g));
                }
            }
            list.add(obj("goods", obj("title", str(gc, "class_code_title"), "title_isshow", "1", "style", "",
                    "item", arr(goods))));
            return ok(obj("list", list));
        });
        on("brand/recommend_list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : rows("brands")) {
                if ("1".equals(str(b, "brand_recommend"))) {
                    list.add(b);
                }
            }
            return ok(obj("brand_list", arr(list)));
        });
        on("brand/detail", r -> {
            JsonObject b = find("brands", "brand_id", r.get("b_id"));
            if (b == null) {
                throw fail("品牌不存在");
            }
            JsonObject o = copy(b);
            int count = 0;
            for (JsonObject g : where("goods", "brand_id", str(b, "brand_id"))) {
                count += isOnSale(g) ? 1 : 0;
            }
            o.addProperty("goods_count", count);
            return ok(o);
        });
        on("index/search_adv", r -> ok(obj("area_list", config().get("area_list"), "contract_list", config().get("contract_list"))));
        on("goods/getYimeiRetrieval", r -> {
            // Search suggestions: hot words that contain the typed text, then goods names.
            String w = r.get("search");
            JsonArray list = new JsonArray();
            for (JsonElement e : config().getAsJsonArray("hot_words")) {
                if (!w.isEmpty() && e.getAsString().contains(w)) {
                    list.add(obj("search_word", e.getAsString(), "show_word", e.getAsString(), "jump_type", "search", "jump_content", ""));
                }
            }
            for (JsonObject g : rows("goods")) {
                if (!w.isEmpty() && str(g, "goods_name").contains(w) && list.size() < 10) {
                    // jump_type as the app reads it: 1 special, 2 goods, 3 link, else a search.
                    list.add(obj("search_word", str(g, "goods_name"), "show_word", str(g, "goods_name"), "jump_type", "2",
                            "jump_content", str(g, "goods_id")));
                }
            }
            return ok(list);
        });
        on("index/search_key_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : config().getAsJsonArray("hot_words")) {
                list.add(obj("id", list.size() + 1, "search_word", e.getAsString(), "show_word", e.getAsString()));
            }
            return ok(obj("list", list));
        });
        on("index/search_hot_info", r -> {
            JsonArray words = config().getAsJsonArray("hot_words");
            String w = words.size() == 0 ? "" : words.get(0).getAsString();
            return ok(obj("hot_info", obj("name", w, "value", w)));
        });

        // ---- messages ----
        on("mapi/member/message/statistics", r -> {
            JsonObject m = member(r);
            JsonArray count = new JsonArray();
            JsonArray last = new JsonArray();
            int total = 0;
            for (String type : new String[]{"account", "activity", "shipping"}) {
                int unread = 0;
                JsonObject newest = null;
                for (JsonObject msg : messages(m, type)) {
                    if (!"1".equals(str(msg, "is_read"))) {
                        unread++;
                    }
                    newest = msg;
                }
                total += unread;
                count.add(obj("message_type", type, "count", unread));
                if (newest != null) {
                    last.add(newest);
                }
            }
            return ok(obj("total_msg", total, "count", count, "last_msg", last));
        });
        on("mapi/member/message/list", r -> {
            JsonObject m = member(r);
            List<JsonObject> all = messages(m, r.get("message_type"));
            java.util.Collections.reverse(all);
            int per = Math.max(1, r.num("per_page", 10)), cur = Math.max(1, r.num("current_page", 1));
            List<JsonObject> part = all.subList(Math.min(all.size(), (cur - 1) * per), Math.min(all.size(), cur * per));
            boolean more = cur * per < all.size();
            return ok(obj("data", arr(new ArrayList<>(part)), "current_page", cur, "per_page", per, "total", all.size(),
                    "next_page_url", more ? s.url() + "/mapi/member/message/list?current_page=" + (cur + 1) : ""));
        });
        on("mapi/member/message/edit", r -> {
            // type 2 marks read, type 1 deletes; the member's messages whose column holds value (member_id: all).
            JsonObject m = member(r);
            for (JsonObject msg : messages(m, "")) {
                if (!r.get("value").equals(str(msg, r.get("column")))) {
                    continue;
                }
                if ("1".equals(r.get("type"))) {
                    remove("messages", msg);
                } else {
                    msg.addProperty("is_read", "1");
                }
            }
            return done();
        });
        on("mapi/member/message/control_by_type", r -> {
            JsonObject m = member(r);
            String t = r.get("message_type");
            return ok(obj("message_type", t, "is_open", "2".equals(str(m, "msg_off_" + t)) ? 2 : 1));
        });
        on("mapi/member/message/control", r -> {
            JsonObject m = member(r);
            m.addProperty("msg_off_" + r.get("message_type"), "1".equals(r.get("is_open")) ? "1" : "2");
            return done();
        });
        on("custom_service/get_ud_info", r -> {
            JsonObject st = find("stores", "store_id", r.get("store_id"));
            JsonObject d = obj("group_id", st == null ? "" : str(st, "udesk_group_id"));
            JsonObject o = ok(d);
            o.add("data", d);
            return o;
        });
        on("custom_service/get_store_ud_info", r -> {
            JsonObject st = find("stores", "udesk_group_id", r.get("group_id"));
            if (st == null) {
                throw fail("客服不存在");
            }
            return ok(obj("store_udesk_pic", str(st, "store_avatar"), "store_name", str(st, "store_name")));
        });
    }

    /** A member's messages of one type (all types for ""), oldest first. */
    List<JsonObject> messages(JsonObject m, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject msg : where("messages", "member_id", str(m, "member_id"))) {
            if (type.isEmpty() || type.equals(str(msg, "message_type"))) {
                list.add(msg);
            }
        }
        return list;
    }

    /** A special page: its info and its blocks, goods blocks filled from the goods table. */
    JsonObject special(String id) {
        JsonObject sp = find("specials", "special_id", id);
        if (sp == null) {
            throw fail("专题不存在");
        }
        JsonObject info = copy(sp);
        info.remove("list");
        JsonArray list = new JsonArray();
        for (JsonElement e : sp.getAsJsonArray("list")) {
            JsonObject block = copy(e.getAsJsonObject());
            for (String k : block.keySet()) {
                JsonObject item = block.getAsJsonObject(k);
                if (item.has("goods_ids")) {
                    JsonArray goods = new JsonArray();
                    for (JsonElement gid : item.getAsJsonArray("goods_ids")) {
                        JsonObject g = find("goods", "goods_id", gid.getAsString());
                        if (g != null) {
                            goods.add(homeGoods(g));
                        }
                    }
                    item.remove("goods_ids");
                    item.add("item", goods);
                }
            }
            list.add(block);
        }
        return ok(obj("info", info, "list", list));
    }

    static boolean isOnSale(JsonObject g) {
        return "1".equals(str(g, "goods_state"));
    }

    /** A goods item as the home, class and special blocks list it. */
    static JsonObject homeGoods(JsonObject g) {
        return obj("goods_id", str(g, "goods_id"), "goods_name", str(g, "goods_name"), "goods_image", str(g, "goods_image"),
                "goods_image_url", str(g, "goods_image"), "goods_price", str(g, "goods_price"),
                "goods_promotion_price", GoodsApi.price(g), "goods_marketprice", str(g, "goods_marketprice"),
                "goods_ad", str(g, "goods_jingle"), "goods_salenum", str(g, "goods_salenum"));
    }
}
