// Stand-in for the app's backend servers (main API under /app and news API under /news), which can't
// be had here: a small com.sun.net.httpserver program on loopback that answers the calls the app makes,
// in the shapes the client parses, from the request and its own small data set.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {
    /** The setting that points the app at a server: the app reads it in UrlConfig. */
    public static final String PROPERTY = "zhiqin.server";

    /** One call: its path below /app or /news, its form / query fields and its session. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, Object> session;

        Call(String path, Map<String, String> params, Map<String, Object> session) {
            this.path = path;
            this.params = params;
            this.session = session;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The JSON of the `data` field, read leniently (the app sends unquoted keys at times). */
        public JsonObject data() {
            String d = params.get("data");
            if (d == null || d.isEmpty()) {
                return new JsonObject();
            }
            com.google.gson.stream.JsonReader r = new com.google.gson.stream.JsonReader(new java.io.StringReader(d));
            r.setLenient(true);
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public interface Handler {
        Object answer(Call call);
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    private final Gson gson = new Gson();
    public final Data data = new Data();
    /** Paths asked for, in order, for a reader or a test to see what the app called. */
    public final List<String> calls = new ArrayList<>();
    /** Files served as they are, by path: uploads (under /upload/upload/) and update packages. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        Routes.register(this);
    }

    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer();
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type, params);
        } else if (type != null && type.startsWith("application/json")) {
            params.put("json", new String(body, StandardCharsets.UTF_8));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        synchronized (calls) {
            calls.add(path);
        }
        if (files.containsKey(path)) {
            String guess = java.net.URLConnection.guessContentTypeFromName(path);
            send(ex, 200, guess == null ? "application/octet-stream" : guess, files.get(path));
            return;
        }
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(path.substring(5).replace(".png", "")));
            return;
        }
        String sid = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                if (c.trim().startsWith("SESSION=")) {
                    sid = c.trim().substring(8);
                }
            }
        }
        Map<String, Object> session;
        synchronized (sessions) {
            if (sid == null || !sessions.containsKey(sid)) {
                sid = Long.toHexString(Double.doubleToLongBits(Math.random()));
                sessions.put(sid, new HashMap<String, Object>());
                ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + sid + "; Path=/");
            }
            session = sessions.get(sid);
        }
        String key = path.replaceFirst("^/(app|news)", "");
        Handler h = routes.get(key);
        if (h == null) {
            send(ex, 404, "application/json; charset=UTF-8", "{\"info\":\"no such call\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object answer;
        try {
            answer = h.answer(new Call(key, params, session));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=UTF-8", ("{\"info\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = answer instanceof String ? (String) answer : gson.toJson(answer);
        send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Fields of a multipart body; a file is stored under /upload/upload/ and its field holds the stored
     *  names ("a;b" when a field carries several files). */
    private void parseMultipart(byte[] body, String type, Map<String, String> into) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String raw = part.substring(head + 4);
            byte[] bytes = raw.substring(0, raw.endsWith("\r\n") ? raw.length() - 2 : raw.length()).getBytes(StandardCharsets.ISO_8859_1);
            String value = new String(bytes, StandardCharsets.UTF_8);
            if (file.find()) {
                value = Util.nextId() + "_" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "");
                files.put("/upload/upload/" + value, bytes);
                if (into.containsKey(name.group(1))) {
                    value = into.get(name.group(1)) + ";" + value;
                }
            }
            into.put(name.group(1), value);
        }
    }

    /** A 32x32 PNG of one colour given as six hex digits, for the images the data names. */
    static byte[] png(String hex) throws IOException {
        int rgb;
        try {
            rgb = Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            rgb = 0x3F7FBF;
        }
        int w = 32;
        byte[] raw = new byte[(w * 3 + 1) * w];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int o = y * (w * 3 + 1) + 1 + x * 3;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
