/*
 * Part of the stand-in shop server (see ShopServer): the doctor articles API under /auth2/. Each
 * request carries an MD5 sign as its last path segment (sorted parameters plus the access keys);
 * the sign is checked, the user is the member of the "tel" parameter, and answers use code 8 for
 * success with the payload under "data".
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class DoctorApi extends Api {

    static final String ACCESS_KEY = "YOUR_ACCESS_KEY";
    static final String SECRET_KEY = "YOUR_SECRET_KEY";

    DoctorApi(ShopServer s) {
        super(s);
        doc("banner/getBanners", r -> table("doctor_banners"));
        doc("articleCategory/tags", r -> table("doctor_tags"));
        doc("article/getRecommendArticles", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : articles()) {
                if ("1".equals(str(a, "isRecommend"))) {
                    list.add(article(a, r));
                }
            }
            return obj("isVisible", list.size() > 0, "list", list);
        });
        doc("articleCategory/specialSubjects", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : articles()) {
                if ("1".equals(str(a, "isBigEvent"))) {
                    list.add(obj("id", str(a, "id"), "image", str(a, "image"), "title", str(a, "title")));
                }
            }
            return obj("isVisible", list.size() > 0, "list", list);
        });
        doc("article/getFeaturedArticles", r -> pageOf(r, articles(), a -> "1".equals(str(a, "isFeatured"))));
        doc("article/getAttentionArticles", r -> {
            String tel = tel(r);
            return pageOf(r, articles(), a -> has("doctor_attention", tel, "userId", str(a, "createBy")));
        });
        doc("article/getArticlesByTagId", r -> pageOf(r, articles(), a -> a.getAsJsonArray("tagIds").toString().contains("\"" + r.get("tagId") + "\"")));
        doc("article/getBigEventList", r -> pageOf(r, articles(), a -> "1".equals(str(a, "isBigEvent"))));
        doc("article/getDoctorArticles", r -> pageOf(r, articles(), a -> str(a, "createBy").equals(r.get("doctorId"))));
        doc("article/searchArticles", r -> {
            String kw = r.get("keyword");
            return pageOf(r, articles(), a -> !kw.isEmpty() && (str(a, "title").contains(kw) || str(a, "description").contains(kw)));
        });
        doc("article/detail", r -> {
            JsonObject a = art(r.get("id"));
            a.addProperty("hits", (int) num(a, "hits") + 1);
            JsonObject o = article(a, r);
            o.addProperty("htmlContent", str(a, "htmlContent"));
            return o;
        });
        doc("getMyCollections", r -> {
            // type 0: the articles, type 1: the big events the member collected.
            String tel = tel(r);
            boolean events = "1".equals(r.get("type"));
            return pageOf(r, articles(), a -> has("doctor_collect", tel, "articleId", str(a, "id")) && events == "1".equals(str(a, "isBigEvent")));
        });
        doc("collect/article", r -> toggle("doctor_collect", tel(r), "articleId", art(r.get("articleId")), true, "收藏成功"));
        doc("cancelCollect/article", r -> toggle("doctor_collect", tel(r), "articleId", art(r.get("articleId")), false, "已取消收藏"));
        doc("article/appraise", r -> toggle("doctor_appraise", tel(r), "articleId", art(r.get("articleId")), true, "点赞成功"));
        doc("article/cancelApprise", r -> toggle("doctor_appraise", tel(r), "articleId", art(r.get("articleId")), false, "已取消点赞"));
        doc("comment/appraise", r -> toggle("doctor_comment_appraise", tel(r), "commentId", comment(r.get("commentId")), true, "点赞成功"));
        doc("comment/cancelAppraise", r -> toggle("doctor_comment_appraise", tel(r), "commentId", comment(r.get("commentId")), false, "已取消点赞"));
        doc("attention/attentionUser", r -> toggle("doctor_attention", tel(r), "userId", user(r.get("userId")), true, "关注成功"));
        doc("attention/cancelAttention", r -> toggle("doctor_attention", tel(r), "userId", user(r.get("userId")), false, "已取消关注"));
        doc("attention/getAttentionUsers", r -> {
            String tel = tel(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : rows("doctor_users")) {
                if (has("doctor_attention", tel, "userId", str(u, "userId"))) {
                    JsonObject o = copy(u);
                    o.addProperty("attention", true);
                    list.add(o);
                }
            }
            return page(r, list);
        });
        doc("userInfo/getDoctorInfo", r -> {
            JsonObject u = user(r.get("doctorId"));
            JsonObject o = copy(u);
            int appraise = 0, collect = 0;
            for (JsonObject a : articles()) {
                if (str(a, "createBy").equals(str(u, "userId"))) {
                    appraise += count("doctor_appraise", "articleId", str(a, "id"));
                    collect += count("doctor_collect", "articleId", str(a, "id"));
                }
            }
            o.addProperty("fansNum", count("doctor_attention", "userId", str(u, "userId")));
            o.addProperty("attentionNum", 0);
            o.addProperty("appraiseNum", appraise);
            o.addProperty("collectionNum", collect);
            return o;
        });
        doc("userInfo/getUserCert", r -> {
            JsonObject m = find("members", "member_mobile", tel(r));
            JsonObject u = m == null ? null : find("doctor_users", "ymUserId", str(m, "member_id"));
            if (u == null) {
                throw fail("您还不是认证医生");
            }
            return u;
        });
        doc("comment/getArticleComment", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : rows("doctor_comments")) {
                if ("0".equals(str(c, "belongType")) && str(c, "belongId").equals(r.get("articleId"))) {
                    list.add(commentRow(c, r));
                }
            }
            Collections.reverse(list);
            return page(r, list);
        });
        doc("comment/getChildComment", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : rows("doctor_comments")) {
                if ("1".equals(str(c, "belongType")) && str(c, "belongId").equals(r.get("commentId"))) {
                    list.add(commentRow(c, r));
                }
            }
            return page(r, list);
        });
        doc("comment/detail", r -> commentRow(comment(r.get("commentId")), r));
        doc("comment/addComment", r -> {
            JsonObject m = find("members", "member_mobile", tel(r));
            if (m == null) {
                throw fail("请登录");
            }
            String type = r.get("belongType");
            if ("0".equals(type)) {
                art(r.get("belongId"));
            } else {
                comment(r.get("belongId"));
            }
            String file = "null".equals(r.get("fileUrl")) ? "" : r.get("fileUrl");
            if (r.get("content").isEmpty() && file.isEmpty()) {
                throw fail("请输入评论内容");
            }
            // A reply names whom it answers: a doctor by userId, a member as "ym" + member_id (see commentRow).
            String toId = r.get("toUserId");
            JsonObject toMember = toId.startsWith("ym") ? find("members", "member_id", toId.substring(2)) : null;
            JsonObject to = toMember != null ? obj("userName", str(toMember, "member_name")) : find("doctor_users", "userId", toId);
            JsonObject c = insert("doctor_comments", "id", obj("belongId", r.get("belongId"), "belongType", type,
                    "commentType", r.num("commentType", 0), "comment", r.get("content"), "fileUrl", file, "videoImage", "",
                    "width", r.num("width", 0), "height", r.num("height", 0), "ymUserId", str(m, "member_id"),
                    "toUserId", r.get("toUserId"), "toUserName", "1".equals(type) && to != null ? str(to, "userName") : "", "createTime", date(now())));
            return obj("id", str(c, "id"), "msg", "评论成功");
        });
        doc("comment/deleteComment", r -> {
            JsonObject m = find("members", "member_mobile", tel(r));
            JsonObject c = comment(r.get("commentId"));
            if (m == null || !str(c, "ymUserId").equals(str(m, "member_id"))) {
                throw fail("只能删除自己的评论");
            }
            remove("doctor_comments", c);
            return obj("msg", "删除成功");
        });
        doc("inform/article", r -> {
            art(r.get("id"));
            insert("doctor_informs", "informId", obj("tel", tel(r), "type", "article", "id", r.get("id"), "time", now()));
            return obj("msg", "举报成功");
        });
        doc("inform/comment", r -> {
            comment(r.get("id"));
            insert("doctor_informs", "informId", obj("tel", tel(r), "type", "comment", "id", r.get("id"), "time", now()));
            return obj("msg", "举报成功");
        });
        doc("config/getCOSToken", r -> {
            // Temporary keys for the object-store upload (its SDK is a stand-in on the app side); the app asks with no parameters.
            long t = now();
            return obj("credentials", obj("tmpSecretId", s.token(), "tmpSecretKey", s.token(), "sessionToken", s.token()),
                    "startTime", t, "expiredTime", t + 1800, "expiration", date(t + 1800), "domainUrl", s.url() + "/upload/");
        });
    }

    interface Body {
        JsonElement handle(ShopServer.Req r);
    }

    interface Filter {
        boolean keep(JsonObject a);
    }

    /** Registers a doctor route: checks the sign, answers code 8 with the payload in "data". */
    void doc(String path, Body body) {
        on("auth2/" + path, r -> {
            checkSign(r);
            JsonElement d = body.handle(r);
            JsonObject o = new JsonObject();
            o.addProperty("code", 8);
            o.add("data", d);
            o.addProperty("msg", d.isJsonObject() && d.getAsJsonObject().has("msg") ? str(d.getAsJsonObject(), "msg") : "操作成功");
            return o;
        });
    }

    void checkSign(ShopServer.Req r) {
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                sorted.put(e.getKey(), e.getValue());
            }
        }
        String sign = r.p.get("_sign");
        boolean ok = sign.equalsIgnoreCase(md5(sorted));
        if (!ok && !sorted.containsKey("fileUrl") && r.p.containsKey("commentType")) {
            // A text comment signs fileUrl as null; a JSON body may leave a null value out.
            sorted.put("fileUrl", "null");
            ok = sign.equalsIgnoreCase(md5(sorted));
        }
        if (!ok) {
            throw fail("签名错误");
        }
    }

    static String md5(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(sb.length() == 0 ? "" : "&").append("accessKey=").append(ACCESS_KEY).append("&secretKey=").append(SECRET_KEY);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mobile of the member asking; it must belong to a member. */
    String tel(ShopServer.Req r) {
        String tel = r.get("tel");
        if (tel.isEmpty() || find("members", "member_mobile", tel) == null) {
            throw fail("请登录");
        }
        return tel;
    }

    List<JsonObject> articles() {
        List<JsonObject> list = rows("doctor_articles");
        Collections.reverse(list);
        return list;
    }

    JsonObject art(String id) {
        JsonObject a = find("doctor_articles", "id", id);
        if (a == null) {
            throw fail("文章不存在");
        }
        return a;
    }

    JsonObject comment(String id) {
        JsonObject c = find("doctor_comments", "id", id);
        if (c == null) {
            throw fail("评论不存在");
        }
        return c;
    }

    JsonObject user(String id) {
        JsonObject u = find("doctor_users", "userId", id);
        if (u == null) {
            throw fail("医生不存在");
        }
        return u;
    }

    boolean has(String table, String tel, String field, String id) {
        for (JsonObject o : where(table, "tel", tel)) {
            if (id.equals(str(o, field))) {
                return true;
            }
        }
        return false;
    }

    int count(String table, String field, String id) {
        return where(table, field, id).size();
    }

    /** Sets or clears one mark (like, favourite, follow) of the member on a row. */
    JsonObject toggle(String table, String tel, String field, JsonObject row, boolean on, String msg) {
        String id = str(row, field.equals("userId") ? "userId" : "id");
        boolean there = has(table, tel, field, id);
        if (on && there || !on && !there) {
            throw fail(on ? "请勿重复操作" : "尚未操作");
        }
        if (on) {
            table(table).add(obj("tel", tel, field, id));
        } else {
            for (JsonObject o : where(table, "tel", tel)) {
                if (id.equals(str(o, field))) {
                    remove(table, o);
                }
            }
        }
        return obj("msg", msg);
    }

    /** An article with its author and the asking member's marks. */
    JsonObject article(JsonObject a, ShopServer.Req r) {
        JsonObject o = copy(a);
        o.remove("htmlContent");
        JsonObject u = find("doctor_users", "userId", str(a, "createBy"));
        for (String f : new String[]{"userName", "avatar", "profession", "professionColor", "professionBgColor", "hospitalName", "cureDomain", "isOfficial"}) {
            o.addProperty(f, str(u, f));
        }
        String tel = r.get("tel");
        String id = str(a, "id");
        o.addProperty("appraise", has("doctor_appraise", tel, "articleId", id));
        o.addProperty("appraiseNum", count("doctor_appraise", "articleId", id));
        o.addProperty("collect", has("doctor_collect", tel, "articleId", id));
        o.addProperty("collectNum", count("doctor_collect", "articleId", id));
        o.addProperty("attention", has("doctor_attention", tel, "userId", str(a, "createBy")));
        int comments = 0;
        for (JsonObject c : rows("doctor_comments")) {
            if ("0".equals(str(c, "belongType")) && id.equals(str(c, "belongId"))) {
                comments++;
            }
        }
        o.addProperty("commentNum", comments);
        o.addProperty("shareUrl", s.url() + "/article?id=" + id);
        return o;
    }

    JsonObject commentRow(JsonObject c, ShopServer.Req r) {
        JsonObject o = copy(c);
        JsonObject m = find("members", "member_id", str(c, "ymUserId"));
        JsonObject doctor = find("doctor_users", "ymUserId", str(c, "ymUserId"));
        o.addProperty("userId", doctor != null ? str(doctor, "userId") : "ym" + str(c, "ymUserId"));
        o.addProperty("userName", doctor != null ? str(doctor, "userName") : str(m, "member_name"));
        o.addProperty("avatar", doctor != null ? str(doctor, "avatar") : str(m, "member_avatar"));
        for (String f : new String[]{"profession", "professionColor", "professionBgColor", "hospitalName", "cureDomain"}) {
            o.addProperty(f, str(doctor, f));
        }
        o.addProperty("isAppraise", has("doctor_comment_appraise", r.get("tel"), "commentId", str(c, "id")));
        o.addProperty("appraiseNum", count("doctor_comment_appraise", "commentId", str(c, "id")));
        int replies = 0;
        for (JsonObject x : rows("doctor_comments")) {
            if ("1".equals(str(x, "belongType")) && str(c, "id").equals(str(x, "belongId"))) {
                replies++;
            }
        }
        o.addProperty("appendCommentNum", replies);
        return o;
    }

    /** A page in the doctor API's shape: list, currentPage, pageSize (the number of pages), total. */
    JsonObject page(ShopServer.Req r, List<JsonObject> rows) {
        int size = Math.max(1, r.num("size", 10));
        int cur = Math.max(1, r.num("curPage", 1));
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        return obj("list", arr(new ArrayList<>(rows.subList(Math.min(rows.size(), (cur - 1) * size), Math.min(rows.size(), cur * size)))),
                "currentPage", cur, "pageSize", pages, "total", rows.size());
    }

    JsonObject pageOf(ShopServer.Req r, List<JsonObject> all, Filter f) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : all) {
            if (f.keep(a)) {
                list.add(article(a, r));
            }
        }
        return page(r, list);
    }
}
