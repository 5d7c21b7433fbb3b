// Stand-in for the app's backend, which cannot be had: a small HTTP server on the loopback address that answers
// the app's API calls (POST /<method>, POST /shop/<method>, or any path ending in the method name) from an
// in-memory store, and serves placeholder images, uploaded files and web pages.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class BackendServer {

    private static final Gson GSON = new Gson();
    private static final Pattern ARTICLE_HTML = Pattern.compile(".*/(?:tk|arti)Html/articleid/(\\w+)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer http;
    private final String url;
    private volatile Store store;
    private volatile Api api;
    private final Map<String, byte[]> images = new HashMap<>();
    private boolean log;

    private BackendServer(HttpServer http) {
        this.http = http;
        this.url = "http://localhost:" + http.getAddress().getPort() + "/";
        this.store = Store.load(url);
        this.api = new Api(store, url);
        http.createContext("/", this::handle);
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
            b.http.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    /** Puts the data back as seeded, so that each test starts from the seed. */
    public synchronized void reset() {
        store = Store.load(url);
        api = new Api(store, url);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        b.log = true;
        System.out.println("[stand-in] backend at " + b.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        try {
            if ("PUT".equals(ex.getRequestMethod())) {
                // OSS PutObject from the real OSS SDK pointed at this server: "//<object key>" (no bucket).
                synchronized (store) {
                    store.files.put(ex.getRequestURI().toString().replaceFirst("^/+", ""), body);
                }
                send(ex, 200, "text/plain", new byte[0]);
            } else if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
            } else {
                post(ex, path, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(Api.map("status", 0, "msg", String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        if (log) {
            System.out.println("[stand-in] GET " + path);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] out = null;
        String type = "text/html; charset=utf-8";
        synchronized (store) {
            Matcher m = ARTICLE_HTML.matcher(path);
            if (path.startsWith("/img/") && store.files.containsKey(name)) {
                out = store.files.get(name);
                type = "image/jpeg";
            } else if (path.startsWith("/img/") && name.endsWith(".png")) {
                out = png(name.substring(0, name.length() - 4));
                type = "image/png";
            } else if (path.startsWith("/files/") || store.files.containsKey(path.substring(1))) {
                out = path.startsWith("/files/") ? store.files.get(name) : store.files.get(path.substring(1));
                type = URLConnection.guessContentTypeFromName(name);
            } else if (m.matches()) {
                out = utf8(api.articlePage(m.group(1)));
            } else if (store.pages.containsKey(name)) {
                out = utf8(store.pages.get(name));
            } else if (path.startsWith("/html/")) {
                out = utf8(api.articlePage(name));
            }
        }
        if (out == null) {
            send(ex, 404, "text/plain; charset=utf-8", utf8("not found: " + path));
        } else {
            type = type == null ? "application/octet-stream" : type;
            Matcher range = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
            if (range.matches()) {
                // A byte range, as a file server answers a downloader: the part, and where it lies in the whole.
                int from = Integer.parseInt(range.group(1));
                int to = range.group(2).isEmpty() ? out.length - 1 : Math.min(Integer.parseInt(range.group(2)), out.length - 1);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + out.length);
                send(ex, 206, type, Arrays.copyOfRange(out, from, to + 1));
            } else {
                send(ex, 200, type, out);
            }
        }
    }

    private void post(HttpExchange ex, String path, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new HashMap<>();
        List<Api.Upload> files = new ArrayList<>();
        String text = new String(body, StandardCharsets.UTF_8);
        JsonObject json = null;
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), form, files);
        } else if (text.trim().startsWith("{")) {
            json = GSON.fromJson(text, JsonObject.class);
        } else if (!text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        if (json == null && form.containsKey("jsonStr")) {
            json = GSON.fromJson(form.get("jsonStr"), JsonObject.class);
        }
        if (json == null) {
            json = new JsonObject();
            for (Map.Entry<String, String> e : form.entrySet()) {
                json.addProperty(e.getKey(), e.getValue());
            }
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (log) {
            System.out.println("[stand-in] POST " + path + " " + json + (files.isEmpty() ? "" : " +" + files.size() + " file(s)"));
        }
        Api.Call call = api.calls.get(name);
        if (call == null) {
            send(ex, 404, "application/json; charset=utf-8", json(Api.map("status", 0, "msg", "unknown call: " + name)));
            return;
        }
        Object answer;
        synchronized (store) {
            answer = call.answer(new Api.Req(json, files));
        }
        send(ex, 200, "application/json; charset=utf-8", json(answer));
    }

    /** Splits a multipart/form-data body into its plain fields and its files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> form, List<Api.Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String field = attr(head, "\\bname"), filename = attr(head, "filename");
            if (filename != null) {
                files.add(new Api.Upload(field, filename, content));
            } else if (field != null) {
                form.put(field, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A 200x200 PNG of one colour derived from the name. */
    private byte[] png(String name) {
        byte[] cached = images.get(name);
        if (cached == null) {
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.35f, 0.85f);
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            cached = out.toByteArray();
            images.put(name, cached);
        }
        return cached;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] json(Object o) {
        return utf8(o instanceof JsonElement ? o.toString() : GSON.toJson(o));
    }

    private static byte[] utf8(String s) {
        return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
