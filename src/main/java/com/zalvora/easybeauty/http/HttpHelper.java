package com.zalvora.easybeauty.http;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Blocking HTTP calls for the data handlers (run them off the main thread). Where requests go:
 * when the system property shop.server is set (e.g. http://127.0.0.1:8080), every request goes to
 * that server with the URL's path and query kept; otherwise the URL is used as written.
 */
public class HttpHelper {
    private static final int TIMEOUT = 15000;

    /**
     * Progress of a download; called on the downloading thread.
     */
    public interface Call {
        void finish();

        void error(String msg);

        void progress(long current, long total);
    }

    private HttpHelper() {
    }

    static URL target(String url) throws IOException {
        URL u = new URL(escape(url));
        String server = System.getProperty("shop.server");
        if (server == null || server.isEmpty()) {
            return u;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // getFile() is the path with the query.
        return new URL(server + u.getFile());
    }

    /**
     * The URL as Android's HTTP stack sends it: what may not stand in a URL as written (non-ASCII
     * text such as a Chinese name, spaces, quotes) percent-encoded as UTF-8; escapes already there stay.
     */
    private static String escape(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) target(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    public static String get(String url) throws IOException {
        return read(open(url));
    }

    /**
     * POSTs the parameters as a form (null values are left out).
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return send(url, "application/x-www-form-urlencoded; charset=UTF-8", sb.toString().getBytes("UTF-8"));
    }

    /**
     * POSTs the map as one JSON object.
     */
    public static String postJson2(String url, Map<String, ?> map) throws IOException {
        JSONObject json = map == null ? new JSONObject() : new JSONObject(map);
        return send(url, "application/json; charset=UTF-8", json.toString().getBytes("UTF-8"));
    }

    /**
     * POSTs multipart/form-data: the text fields, then one part per file.
     */
    public static String multipartPost(String url, HashMap<String, String> params, HashMap<String, File> files) throws IOException {
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                if (file == null) {
                    continue;
                }
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                body.write(readAll(new FileInputStream(file)));
                body.write("\r\n".getBytes("UTF-8"));
            }
        }
        body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return send(url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    /**
     * Saves the body of url to file, reporting progress; finish or error is called once at the end.
     */
    public static void download(String url, File file, Call call) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            int status = conn.getResponseCode();
            if (status >= 400) {
                call.error("HTTP " + status);
                return;
            }
            long total = conn.getContentLength();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    call.progress(done, total);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            call.error(String.valueOf(e));
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        call.finish();
    }

    static byte[] getBytes(String url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static String send(String url, String type, byte[] body) throws IOException {
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", type);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return read(conn);
    }

    /**
     * The body as text, in the charset the answer names (UTF-8 when it names none). An error status
     * still gives its body, so the server's error answer reaches the caller.
     */
    private static String read(HttpURLConnection conn) throws IOException {
        try {
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            return new String(readAll(in), charset(conn.getContentType()));
        } finally {
            conn.disconnect();
        }
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.US).startsWith("charset=")) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
