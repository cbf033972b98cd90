/*
 * Part of the stand-in shop server (see ShopServer): the CMS articles with their likes and
 * comments.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MoreApi extends Api {

    MoreApi(ShopServer s) {
        super(s);
        on("cms_article/class", r -> ok(table("cms_classes")));
        on("cms_article/list", r -> {
            // "page" here is how many rows to show (10, 20, ..), the list growing on each load.
            JsonObject m = memberOrNull(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : reversed(rows("cms_articles"))) {
                String kw = r.get("keyword");
                boolean found = kw.isEmpty() || str(a, "article_title").contains(kw) || str(a, "article_abstract").contains(kw);
                if (found && (r.get("class_id").isEmpty() || r.get("class_id").equals(str(a, "class_id")))) {
                    list.add(articleRow(a, m));
                }
            }
            int n = Math.max(1, r.num("page", 10));
            JsonObject o = ok(obj("list", arr(new ArrayList<>(list.subList(0, Math.min(n, list.size()))))));
            o.addProperty("hasmore", n < list.size());
            return o;
        });
        on("cms_article/detail", r -> {
            JsonObject m = memberOrNull(r);
            JsonObject a = find("cms_articles", "article_id", r.get("article_id"));
            if (a == null) {
                throw fail("文章不存在");
            }
            a.addProperty("article_click", (int) num(a, "article_click") + 1);
            JsonObject d = articleRow(a, m);
            d.addProperty("article_content", str(a, "article_content"));
            JsonArray images = new JsonArray();
            images.add(str(a, "article_image"));
            d.addProperty("article_image_all", images.toString());   // the app reads a JSON array of image URLs
            d.addProperty("article_comment_count", comments(str(a, "article_id"), "0").size());
            JsonArray goods = new JsonArray();
            if (a.has("article_goods")) {
                for (com.google.gson.JsonElement e : a.getAsJsonArray("article_goods")) {
                    JsonObject g = find("goods", "goods_id", e.getAsString());
                    if (g != null) {
                        goods.add(obj("goods_id", str(g, "goods_id"), "title", str(g, "goods_name"), "image", str(g, "goods_image"),
                                "price", GoodsApi.price(g)));
                    }
                }
            }
            JsonArray links = new JsonArray();
            for (JsonObject o : rows("cms_articles")) {
                if (o != a && str(o, "class_id").equals(str(a, "class_id"))) {
                    links.add(articleRow(o, m));
                }
            }
            return ok(obj("article_detail", d, "article_goods_list", goods, "article_link_list", links));
        });
        on("cms_article/article_up", r -> {
            JsonObject m = member(r);
            JsonObject a = find("cms_articles", "article_id", r.get("article_id"));
            if (a == null) {
                throw fail("文章不存在");
            }
            // The app reads the like's own code inside datas: 200 liked now, else liked before.
            if (liked("cms_article_up", m, str(a, "article_id"))) {
                return ok(obj("code", 400, "msg", "您已经点过赞了"));
            }
            table("cms_article_up").add(obj("member_id", str(m, "member_id"), "id", str(a, "article_id")));
            return ok(obj("code", 200, "msg", "点赞成功"));
        });
        on("cms_comment/comment_list", r -> {
            // Top comments under "list"; their replies under "sublist", keyed by the comment id.
            JsonObject m = memberOrNull(r);
            String id = r.get("comment_object_id");
            List<JsonObject> top = reversed(comments(id, "0"));
            JsonArray list = new JsonArray();
            JsonObject sub = new JsonObject();
            for (JsonObject c : top.subList(0, Math.min(top.size(), Math.max(1, r.num("page", 10))))) {
                list.add(commentRow(c, m));
                JsonArray replies = new JsonArray();
                for (JsonObject x : comments(id, str(c, "comment_id"))) {
                    replies.add(commentRow(x, m));
                }
                if (replies.size() > 0) {
                    sub.add(str(c, "comment_id"), replies);
                }
            }
            return ok(obj("list", list, "sublist", sub.size() == 0 ? new JsonArray() : sub));
        });
        on("cms_comment/comment_sublist", r -> {
            JsonObject m = memberOrNull(r);
            JsonObject c = find("cms_comments", "comment_id", r.get("comment_id"));
            if (c == null) {
                throw fail("评论不存在");
            }
            List<JsonObject> all = comments(str(c, "comment_object_id"), str(c, "comment_id"));
            JsonArray list = new JsonArray();
            for (JsonObject x : all.subList(0, Math.min(all.size(), Math.max(1, r.num("page", 10))))) {
                list.add(commentRow(x, m));
            }
            return ok(obj("list", list));
        });
        on("cms_comment/comment_save", r -> {
            JsonObject m = member(r);
            need(r, "comment_object_id", "comment_message");
            if (find("cms_articles", "article_id", r.get("comment_object_id")) == null) {
                throw fail("文章不存在");
            }
            // A reply hangs under its top comment; comment_id names the comment replied to.
            String root = "0", quote = "";
            JsonObject to = r.get("comment_id").isEmpty() ? null : find("cms_comments", "comment_id", r.get("comment_id"));
            if (to != null) {
                root = "0".equals(str(to, "comment_root_id")) ? str(to, "comment_id") : str(to, "comment_root_id");
                quote = str(to, "comment_member_id");
            }
            JsonObject c = insert("cms_comments", "comment_id", obj("comment_object_id", r.get("comment_object_id"), "comment_type", "article",
                    "comment_message", r.get("comment_message"), "comment_member_id", str(m, "member_id"), "comment_root_id", root,
                    "comment_quote", quote, "comment_time", now()));
            return ok(commentRow(c, m));
        });
        on("cms_comment/comment_drop", r -> {
            JsonObject m = member(r);
            JsonObject c = find("cms_comments", "comment_id", r.get("comment_id"));
            if (c == null || !str(c, "comment_member_id").equals(str(m, "member_id"))) {
                throw fail("只能删除自己的评论");
            }
            for (JsonObject x : where("cms_comments", "comment_root_id", str(c, "comment_id"))) {
                remove("cms_comments", x);
            }
            remove("cms_comments", c);
            return done();
        });
        on("cms_comment/comment_up", r -> {
            JsonObject m = member(r);
            if (find("cms_comments", "comment_id", r.get("comment_id")) == null) {
                throw fail("评论不存在");
            }
            if (liked("cms_comment_up", m, r.get("comment_id"))) {
                return ok(obj("code", 400, "msg", "您已经点过赞了"));
            }
            table("cms_comment_up").add(obj("member_id", str(m, "member_id"), "id", r.get("comment_id")));
            return ok(obj("code", 200, "msg", "点赞成功"));
        });
    }

    static List<JsonObject> reversed(List<JsonObject> l) {
        Collections.reverse(l);
        return l;
    }

    boolean liked(String table, JsonObject m, String id) {
        if (m == null) {
            return false;
        }
        for (JsonObject o : where(table, "member_id", str(m, "member_id"))) {
            if (id.equals(str(o, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** The comments of an article under one root ("0" for the top comments), oldest first. */
    List<JsonObject> comments(String articleId, String root) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : where("cms_comments", "comment_object_id", articleId)) {
            if (root.equals(str(c, "comment_root_id"))) {
                list.add(c);
            }
        }
        return list;
    }

    JsonObject articleRow(JsonObject a, JsonObject m) {
        JsonObject o = copy(a);
        o.remove("article_content");
        o.remove("article_goods");
        o.addProperty("article_class_id", str(a, "class_id"));
        o.addProperty("article_title_short", str(a, "article_title"));
        o.addProperty("article_publish_time", date((long) num(a, "article_publish_time")));
        o.addProperty("article_up", where("cms_article_up", "id", str(a, "article_id")).size());
        o.addProperty("ifup", liked("cms_article_up", m, str(a, "article_id")) ? 1 : 0);
        o.addProperty("member_name", str(a, "article_author"));
        o.addProperty("member_nickname", str(a, "article_author"));
        o.addProperty("member_avatar", s.url() + "/img/author.png");
        o.addProperty("member_id", "0");
        return o;
    }

    JsonObject commentRow(JsonObject c, JsonObject m) {
        JsonObject o = copy(c);
        JsonObject author = find("members", "member_id", str(c, "comment_member_id"));
        JsonObject quoted = find("members", "member_id", str(c, "comment_quote"));
        o.addProperty("member_id", str(c, "comment_member_id"));
        o.addProperty("member_name", str(author, "member_name"));
        o.addProperty("member_nickname", str(author, "member_name"));
        o.addProperty("member_avatar", str(author, "member_avatar"));
        o.addProperty("quote_name", str(quoted, "member_name"));
        o.addProperty("quote_avatar", str(quoted, "member_avatar"));
        o.addProperty("comment_time", date((long) num(c, "comment_time")));
        o.addProperty("comment_up", where("cms_comment_up", "id", str(c, "comment_id")).size());
        o.addProperty("ifup", liked("cms_comment_up", m, str(c, "comment_id")) ? 1 : 0);
        o.addProperty("commented_num", where("cms_comments", "comment_root_id", str(c, "comment_id")).size());
        // ishf 0: the asking member's own comment, which the app offers to delete; 1: one to reply to.
        o.addProperty("ishf", m != null && str(m, "member_id").equals(str(c, "comment_member_id")) ? 0 : 1);
        return o;
    }
}
