/*
 * Part of the stand-in shop server (see ShopServer): the helpers the handler classes share, for
 * answers, paging, the signed-in member and the in-memory tables.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

abstract class Api {
    final ShopServer s;

    Api(ShopServer s) {
        this.s = s;
    }

    void on(String key, ShopServer.Route route) {
        s.routes.put(key, route);
    }

    // ---- answers ----

    static JsonObject ok(Object datas) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("datas", toJson(datas));
        return o;
    }

    /** A success with a message only: datas is "1" as the old shop API does. */
    static JsonObject done() {
        return ok("1");
    }

    static ShopServer.Fail fail(String msg) {
        return new ShopServer.Fail(400, msg);
    }

    static JsonElement toJson(Object v) {
        if (v == null) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && Math.abs((Double) v) < 1e15) {
            return new com.google.gson.JsonPrimitive(((Double) v).longValue());
        }
        if (v instanceof Number) {
            return new com.google.gson.JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new com.google.gson.JsonPrimitive((Boolean) v);
        }
        return new com.google.gson.JsonPrimitive(v.toString());
    }

    /** Builds a JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], toJson(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /**
     * One page of rows under listName, with hasmore and page_total; the app sends the page size as
     * "page" and the page number as "curpage".
     */
    static JsonObject page(ShopServer.Req r, List<JsonObject> rows, String listName, Object... extra) {
        int size = Math.max(1, r.num("page", 10));
        int cur = Math.max(1, r.num("curpage", 1));
        int total = (rows.size() + size - 1) / size;
        List<JsonObject> part = rows.subList(Math.min(rows.size(), (cur - 1) * size), Math.min(rows.size(), cur * size));
        JsonObject datas = obj(extra);
        datas.add(listName, arr(new ArrayList<>(part)));
        datas.addProperty("page_total", total);
        JsonObject o = ok(datas);
        o.addProperty("hasmore", cur < total);
        o.addProperty("page_total", total);
        o.addProperty("count", rows.size());
        return o;
    }

    /** One page of rows as a bare array in datas, with hasmore, page_total and count. */
    static JsonObject arrPage(ShopServer.Req r, List<JsonObject> rows) {
        JsonObject o = page(r, rows, "list");
        o.add("datas", o.getAsJsonObject("datas").get("list"));
        return o;
    }

    /** One page in the Laravel shape some /mapi lists use: data, current_page, last_page. */
    static JsonObject laravelPage(ShopServer.Req r, List<JsonObject> rows) {
        int size = 10;
        int cur = Math.max(1, r.num("page", 1));
        int last = Math.max(1, (rows.size() + size - 1) / size);
        List<JsonObject> part = rows.subList(Math.min(rows.size(), (cur - 1) * size), Math.min(rows.size(), cur * size));
        JsonObject o = ok(obj("current_page", cur, "last_page", last, "total", rows.size(), "per_page", size));
        o.getAsJsonObject("datas").add("data", arr(new ArrayList<>(part)));
        o.addProperty("hasmore", cur < last);
        return o;
    }

    // ---- the signed-in member ----

    /** The member of the login key, or a "please log in" refusal. */
    JsonObject member(ShopServer.Req r) {
        String id = s.sessions.get(r.get("key"));
        JsonObject m = id == null ? null : find("members", "member_id", id);
        if (m == null) {
            ShopServer.Fail f = new ShopServer.Fail(400, "请登录");
            f.login = true;
            throw f;
        }
        r.member = m;
        return m;
    }

    /** The member of the login key, or null when the request has none. */
    JsonObject memberOrNull(ShopServer.Req r) {
        String id = s.sessions.get(r.get("key"));
        return id == null ? null : find("members", "member_id", id);
    }

    /** Starts a session for the member and returns the login answer the app stores. */
    JsonObject loginAnswer(JsonObject m) {
        String key = s.token();
        s.sessions.put(key, str(m, "member_id"));
        return ok(obj("username", str(m, "member_name"), "userid", str(m, "member_id"),
                "member_id", str(m, "member_id"), "key", key, "mobile", str(m, "member_mobile"),
                "member_level", num(m, "member_level"), "invite_code", str(m, "invite_code")));
    }

    // ---- tables ----

    JsonArray table(String name) {
        JsonArray a = s.db.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            s.db.add(name, a);
        }
        return a;
    }

    JsonObject config() {
        return s.db.getAsJsonObject("config");
    }

    List<JsonObject> rows(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The store promotions (full reductions) the goods takes part in; each has its gather page. */
    List<JsonObject> promotionsOf(JsonObject g) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : rows("promotions")) {
            if (p.getAsJsonArray("goods_ids").contains(g.get("goods_id"))) {
                list.add(p);
            }
        }
        return list;
    }

    List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rows(name)) {
            if (value.equals(str(o, field))) {
                list.add(o);
            }
        }
        return list;
    }

    JsonObject find(String name, String field, String value) {
        List<JsonObject> l = where(name, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** A member's own row of a table, or a refusal. */
    JsonObject own(String name, String field, String value, JsonObject m) {
        JsonObject o = find(name, field, value);
        if (o == null || !str(o, "member_id").equals(str(m, "member_id"))) {
            throw fail("记录不存在");
        }
        return o;
    }

    /** Adds a row with the next free number in idField. */
    JsonObject insert(String name, String idField, JsonObject row) {
        int max = 0;
        for (JsonObject o : rows(name)) {
            max = Math.max(max, (int) num(o, idField));
        }
        row.addProperty(idField, String.valueOf(max + 1));
        table(name).add(row);
        return row;
    }

    void remove(String name, JsonObject row) {
        table(name).remove(row);
    }

    JsonObject goods(String id) {
        JsonObject g = find("goods", "goods_id", id);
        if (g == null) {
            throw fail("商品不存在");
        }
        return g;
    }

    // ---- vouchers (the goods page and the cart list them alike) ----

    /** 1 usable, 2 used, 3 expired. */
    static int voucherState(JsonObject v) {
        if ("2".equals(str(v, "voucher_state"))) {
            return 2;
        }
        return now() > (long) num(v, "voucher_end_date") ? 3 : 1;
    }

    JsonObject voucherRow(JsonObject v, boolean enable) {
        JsonObject row = copy(v);
        JsonObject t = find("voucher_templates", "voucher_t_id", str(v, "voucher_t_id"));
        row.addProperty("voucher_date_str", day((long) num(v, "voucher_start_date")) + "至" + day((long) num(v, "voucher_end_date")));
        row.addProperty("voucher_start_date_str", day((long) num(v, "voucher_start_date")));
        row.addProperty("voucher_end_date_str", day((long) num(v, "voucher_end_date")));
        row.addProperty("voucher_desc", str(t, "voucher_t_desc"));
        row.addProperty("voucher_t_color", str(t, "voucher_t_color"));
        row.addProperty("store_tag", str(t, "store_tag"));
        row.addProperty("join_type_str", str(t, "join_type_str"));
        row.addProperty("is_turn_add", (int) num(t, "is_turn_add"));
        row.addProperty("enable", enable);
        row.addProperty("enable_str", enable ? "去使用" : voucherState(v) == 2 ? "已使用" : "已过期");
        // The app link of the goods the voucher can be used on (the app adds &from_search=1).
        row.addProperty("url", "yimeiapp://search?voucher_id=" + str(v, "voucher_t_id"));
        return row;
    }

    /** A template still to claim, as the member (or a guest, m null) sees it. */
    JsonObject templateRow(JsonObject t, JsonObject m) {
        int held = countOf(m, t);
        String enableStr = num(t, "voucher_t_eachlimit") > 0 && held >= num(t, "voucher_t_eachlimit") ? "已领取"
                : num(t, "voucher_t_giveout") < num(t, "voucher_t_total") ? "立即领取" : "已领完";
        return obj("voucher_t_id", str(t, "voucher_t_id"), "voucher_title", str(t, "voucher_t_title"), "voucher_price", str(t, "voucher_t_price"),
                "voucher_limit", str(t, "voucher_t_limit"), "voucher_start_date_str", day((long) num(t, "voucher_t_start_date")),
                "voucher_date_str", day((long) num(t, "voucher_t_start_date")) + "至" + day((long) num(t, "voucher_t_end_date")),
                "voucher_desc", str(t, "voucher_t_desc"), "voucher_t_color", str(t, "voucher_t_color"), "store_tag", str(t, "store_tag"),
                "store_id", str(t, "store_id"), "enable", true, "enable_str", enableStr, "receive_tag", "已领取".equals(enableStr));
    }

    int countOf(JsonObject m, JsonObject t) {
        int n = 0;
        for (JsonObject v : where("vouchers", "member_id", str(m, "member_id"))) {
            if (str(v, "voucher_t_id").equals(str(t, "voucher_t_id"))) {
                n++;
            }
        }
        return n;
    }

    // ---- values ----

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
    }

    static String month(long seconds) {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(seconds * 1000));
    }

    /** The start of the day of a time, in seconds. */
    static long dayStart(long seconds) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    static String levelName(JsonObject m) {
        return new String[]{"普通会员", "VIP", "VP"}[(int) num(m, "member_level") % 3];
    }

    static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    static void need(ShopServer.Req r, String... fields) {
        for (String f : fields) {
            if (r.get(f).isEmpty()) {
                throw fail("参数错误: " + f);
            }
        }
    }
}
