/*
 * A stand-in replacement of the shop server, for running the app here: the real server cannot be
 * had, so this small HTTP server on 127.0.0.1 answers the requests the app sends
 * (/app/v1.6/index.php?act=..&op=.., /mapi/.., the doctor API /auth2/..) with the JSON shapes the
 * app's code reads. Its state is kept in memory, seeded from seed.json; what one request stores,
 * later requests show.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ShopServer {

    /** One request: its path, all its parameters (query, form, JSON or multipart fields) and files. */
    public static class Req {
        String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        /** form field -> the file name the client sent */
        final Map<String, String> fileNames = new LinkedHashMap<>();
        /** The signed-in member, set by Api.member(). */
        JsonObject member;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A refused request: the code and message go back in the app's error shape. */
    static class Fail extends RuntimeException {
        final int code;
        /** set when the login key is missing or unknown */
        boolean login;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Route {
        JsonObject handle(Req r);
    }

    final SecureRandom random = new SecureRandom();
    final Map<String, Route> routes = new HashMap<>();
    /** login key -> member_id */
    final Map<String, String> sessions = new HashMap<>();
    /** mobile -> last SMS code sent */
    final Map<String, String> smsCodes = new HashMap<>();
    /** image captcha key -> code */
    final Map<String, String> secCodes = new HashMap<>();
    /** mobiles whose SMS code was checked and that may now register */
    final Map<String, Long> verifiedMobiles = new HashMap<>();
    /** uploaded file name -> its bytes, served under /upload/ */
    final Map<String, byte[]> uploads = new HashMap<>();
    JsonObject db;
    OrderApi orderApi;
    PromoApi promo;
    ServiceApi service;
    private HttpServer http;

    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.db = JsonParser.parseString(readSeed().replace("{base}", s.url())).getAsJsonObject();
        new StartApi(s);
        new MemberApi(s);
        new GoodsApi(s);
        s.orderApi = new OrderApi(s);
        new MoreApi(s);
        new DoctorApi(s);
        s.promo = new PromoApi(s);
        new PointsApi(s);
        new EarnApi(s);
        s.service = new ServiceApi(s);
        s.http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                s.serve(ex);
            }
        });
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The code of an image captcha issued under this key (seccode/makecodekey), or null. */
    public synchronized String seccode(String codekey) {
        return secCodes.get(codekey);
    }

    /** Sets a value of the server's config (e.g. is_open_ct, apk_version_code). */
    public synchronized void setConfig(String key, String value) {
        db.getAsJsonObject("config").addProperty(key, value);
    }

    /** A member's record as JSON text (balance, level, ...), found by mobile; null if none. */
    public synchronized String member(String mobile) {
        for (JsonElement e : db.getAsJsonArray("members")) {
            if (mobile.equals(e.getAsJsonObject().get("member_mobile").getAsString())) {
                return e.toString();
            }
        }
        return null;
    }

    /** Sets one field of a member's record (e.g. invite_checked), found by mobile. */
    public synchronized void setMember(String mobile, String field, String value) {
        for (JsonElement e : db.getAsJsonArray("members")) {
            if (mobile.equals(e.getAsJsonObject().get("member_mobile").getAsString())) {
                e.getAsJsonObject().addProperty(field, value);
            }
        }
    }

    /** The rows of one table of the state as JSON text (e.g. "orders", "cart", "addresses"). */
    public synchronized String table(String name) {
        JsonArray a = db.getAsJsonArray(name);
        return a == null ? "[]" : a.toString();
    }

    /** The payment service's notice that the orders or the balance recharge of a pay_sn were paid. */
    public synchronized void payNotify(String paySn) {
        orderApi.paid(paySn);
        service.recharged(paySn);
    }

    /**
     * The seller's next step on a refund or return: a pending request is agreed (a money refund is
     * paid back to the balance, a return waits for the goods) or refused; a return whose goods
     * were sent back is received and paid back.
     */
    public synchronized void refundReview(String refundId, boolean agree) {
        service.review(refundId, agree);
    }

    /** The seller sends a paid order (state 20 to 30, with a tracking record and a message). */
    public synchronized void ship(String orderId) {
        orderApi.ship(orderId);
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    private static String readSeed() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/shopserver/seed.json");
        if (in == null) {
            return new String(Files.readAllBytes(new File("stubs/shopserver/seed.json").toPath()), StandardCharsets.UTF_8);
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        byte[] upload;
        Map<String, String> q = new HashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), q);
        synchronized (this) {
            upload = path.startsWith("/upload/") ? uploads.get(path.substring(8)) : null;
            if ("seccode".equals(q.get("act")) && "makecode".equals(q.get("op")) && secCodes.containsKey(q.get("k"))) {
                upload = captchaPng(secCodes.get(q.get("k")));
            }
        }
        if (path.contains("/img/")) {
            body = png(path);
            type = "image/png";
        } else if (upload != null) {
            body = upload;
            type = upload[1] == 'P' ? "image/png" : "image/jpeg";
        } else {
            Req r = new Req();
            r.path = path;
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            parseBody(ex, r);
            body = answer(r).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Finds the route of a request and runs it; a Fail becomes the app's error answer. */
    synchronized JsonObject answer(Req r) {
        String key;
        boolean doctor = false;
        if (r.path.contains("/auth2/")) {
            // The doctor API puts the request's MD5 sign as the last path segment.
            String rest = r.path.substring(r.path.indexOf("/auth2/") + 1);
            if (rest.endsWith("/")) {
                rest = rest.substring(0, rest.length() - 1);
            }
            r.p.put("_sign", rest.substring(rest.lastIndexOf('/') + 1));
            key = rest.substring(0, rest.lastIndexOf('/'));
            doctor = true;
        } else if (r.path.contains("/mapi/")) {
            key = r.path.substring(r.path.indexOf("/mapi/") + 1);
            if (key.endsWith("/")) {
                key = key.substring(0, key.length() - 1);
            }
        } else {
            key = r.get("act") + "/" + r.get("op");
        }
        Route route = routes.get(key);
        try {
            if (route == null) {
                throw new Fail(404, "没有这个接口: " + key);
            }
            return route.handle(r);
        } catch (Fail f) {
            JsonObject o = new JsonObject();
            o.addProperty("code", doctor ? (f.code == 404 ? 404 : 1) : f.code);
            JsonObject err = new JsonObject();
            err.addProperty("error", f.getMessage());
            o.add(doctor ? "data" : "datas", err);
            o.addProperty("msg", f.getMessage());
            o.addProperty("message", f.getMessage());
            if (f.login) {
                o.addProperty("login", "0");
            }
            return o;
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] data = readAll(ex.getRequestBody());
        if (data.length == 0) {
            return;
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        String text = new String(data, StandardCharsets.UTF_8);
        if (ct.startsWith("multipart/")) {
            parseMultipart(data, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (ct.contains("json") || text.trim().startsWith("{")) {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                r.p.put(e.getKey(), v.isJsonNull() ? "null" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            parseQuery(text, r.p);
        }
    }

    private static void parseMultipart(byte[] data, String boundary, Req r) {
        // Latin-1 keeps one char per byte, so part offsets map back to the raw bytes.
        String all = new String(data, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        int pos = all.indexOf(sep);
        while (pos >= 0) {
            int start = all.indexOf("\r\n\r\n", pos);
            int next = all.indexOf(sep, pos + sep.length());
            if (start < 0 || next < 0) {
                break;
            }
            String head = all.substring(pos, start);
            byte[] content = new byte[Math.max(0, next - 2 - (start + 4))];
            System.arraycopy(data, start + 4, content, 0, content.length);
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) {
                    r.files.put(name, content);
                    r.fileNames.put(name, attr(head, "filename"));
                } else {
                    r.p.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + name.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    /** A small one-colour PNG for the image URLs of the seed, its colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        int c = name.hashCode() | 0x808080;
        int[] px = new int[64 * 64];
        java.util.Arrays.fill(px, c);
        return png(64, 64, px);
    }

    /** 3x5 pixel digits, one bit per pixel, rows top down. */
    private static final int[] DIGITS = {075557, 022227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

    /** The image of an image-captcha code: its digits drawn dark on light. */
    static byte[] captchaPng(String code) throws IOException {
        int scale = 6, w = (code.length() * 4 + 1) * scale, h = 7 * scale;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xf0f0f0);
        for (int i = 0; i < code.length(); i++) {
            int bits = DIGITS[code.charAt(i) - '0'];
            for (int y = 0; y < 5; y++) {
                for (int x = 0; x < 3; x++) {
                    if ((bits >> ((4 - y) * 3 + (2 - x)) & 1) == 1) {
                        for (int dy = 0; dy < scale; dy++) {
                            for (int dx = 0; dx < scale; dx++) {
                                px[((y + 1) * scale + dy) * w + ((i * 4 + 1 + x) * scale + dx)] = 0x303060;
                            }
                        }
                    }
                }
            }
        }
        return png(w, h, px);
    }

    private static byte[] png(int w, int h, int[] rgb) throws IOException {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                int c = rgb[y * w + x];
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        byte[] zdata = z.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {(byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
                (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr, ihdr.length);
        chunk(out, "IDAT", zdata, zdata.length);
        chunk(out, "IEND", new byte[0], 0);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int len) throws IOException {
        out.write(new byte[]{(byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data, 0, len);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data, 0, len);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }

    /** A new random token of 32 hex digits (login keys, tickets). */
    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
