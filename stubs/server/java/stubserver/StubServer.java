// Stand-in for the app's backend servers: HTTPS (and HTTP) on 127.0.0.1 for every host name, the K codec, media files, web pages and the IM relay.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    static final class Part {
        String name, filename;
        byte[] data;
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\""), FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    final Store store;
    final Api api;
    private final HttpsServer https;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });

    private StubServer(int httpsPort, int httpPort) throws Exception {
        store = new Store("http://media.example" + (httpPort == 80 ? "" : ":" + httpPort));
        api = new Api(store);
        char[] pass = System.getProperty("stubserver.storepass", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "stubs/net/server.jks"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Under Robolectric, Conscrypt may stand first and cannot make the JDK's TLS tables: they are built here without it.
        java.security.Provider first = java.security.Security.getProviders()[0];
        boolean other = !first.getName().startsWith("SUN");
        if (other) java.security.Security.removeProvider(first.getName());
        try {
            ssl.createSSLEngine().getSession();
        } finally {
            if (other) java.security.Security.insertProviderAt(first, 1);
        }
        https = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.addr", "127.0.0.1"), httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http = HttpServer.create(new InetSocketAddress(System.getProperty("stub.addr", "127.0.0.1"), httpPort), 0);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
    }

    public static StubServer start(int httpsPort, int httpPort) {
        try {
            return new StubServer(httpsPort, httpPort);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int hs = args.length > 0 ? Integer.parseInt(args[0]) : 443, hp = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        start(hs, hp);
        System.out.println("stub server: https://127.0.0.1:" + hs + ", http://127.0.0.1:" + hp);
    }

    private void handle(HttpExchange x) throws IOException {
        try (x) {
            String path = x.getRequestURI().getPath(), host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            byte[] body = x.getRequestBody().readAllBytes();
            if (path.startsWith("/im/")) {
                JSONObject r;
                synchronized (store) {
                    r = relay(path.substring(4), JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
                }
                send(x, r == null ? 404 : 200, "application/json; charset=utf-8", String.valueOf(r).getBytes(StandardCharsets.UTF_8));
            } else if (!"POST".equals(x.getRequestMethod())) {
                get(x, host, path);
            } else {
                Api.Req q = new Api.Req();
                String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
                String k = null;
                if (type.startsWith("multipart/")) {
                    for (Part p : multipart(body, type)) {
                        if (p.filename != null) q.files.add(p);
                        else if ("K".equals(p.name)) k = new String(p.data, StandardCharsets.UTF_8);
                    }
                } else {
                    for (String kv : new String(body, StandardCharsets.ISO_8859_1).split("&"))
                        if (kv.startsWith("K=")) k = URLDecoder.decode(kv.substring(2), StandardCharsets.UTF_8);
                }
                String json = Codec.decode(k);
                if (json != null) q.p = JSON.parseObject(json);
                JSONObject r = api.handle(path.replaceAll("^/+|/+$", ""), q);
                send(x, r == null ? 404 : 200, "text/plain; charset=utf-8",
                        Codec.encode((r == null ? Api.fail("unknown path " + path) : r).toJSONString()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "text/plain; charset=utf-8", Codec.encode(Api.fail(String.valueOf(e)).toJSONString()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, "HEAD".equals(x.getRequestMethod()) ? -1 : b.length == 0 ? -1 : b.length);
        if (!"HEAD".equals(x.getRequestMethod())) x.getResponseBody().write(b);
    }

    // The web view pages (privacy/terms, by host name) and every stored or generated file (by path, any host).
    private void get(HttpExchange x, String host, String path) throws IOException {
        String query = x.getRequestURI().getQuery();
        String lang = param(query, "l"), bg = param(query, "background");
        String title = host.startsWith("privacy-host.") ? "隱私政策" : host.startsWith("terms-host.") ? "服務條款" : null;
        if (title != null) {
            String text = host.startsWith("privacy-host.")
                    ? "本服務在伺服器上保存您的帳號（ID、密碼、暱稱）、個人資料、照片、關注、訪客、打招呼、禮物與購買紀錄，僅用於提供本服務。刪除帳號時這些資料一併刪除。"
                    : "使用本服務即表示您同意以真實資料註冊、尊重其他用戶，且不發送騷擾或違法內容。VIP 與鑽石透過 Google Play 購買，依購買時的說明提供。";
            String html = "<!DOCTYPE html><html lang=\"" + (lang == null ? "zh-TW" : lang.replaceAll("[^A-Za-z-]", "")) + "\"><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body style=\"background:#"
                    + (bg == null ? "ffffff" : bg.replaceAll("[^0-9A-Fa-f]", "")) + "\"><h1>" + title + "</h1><p>" + text + "</p></body></html>";
            send(x, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Store.Media m;
        synchronized (store) {
            m = store.media.get(path);
        }
        if (m == null) send(x, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        else send(x, 200, m.type(), m.data());
    }

    private static String param(String query, String key) {
        if (query != null) for (String kv : query.split("&")) if (kv.startsWith(key + "=")) return URLDecoder.decode(kv.substring(key.length() + 1), StandardCharsets.UTF_8);
        return null;
    }

    // IM relay (plain JSON): login checks the issued user signature; send queues for "to"; poll hands over and removes.
    private JSONObject relay(String op, JSONObject in) {
        Store.U u = in == null || in.getString("uid") == null ? null : store.users.get(in.getString("uid"));
        if (u == null || !u.sig.equals(in.getString("usersig"))) return new JSONObject(true).fluentPut("ok", false).fluentPut("code", 70001).fluentPut("msg", "usersig invalid");
        switch (op) {
            case "login":
                return new JSONObject(true).fluentPut("ok", true);
            case "send":
                long t = System.currentTimeMillis() / 1000;
                store.queues.computeIfAbsent(in.getString("to"), k -> new ArrayList<>())
                        .add(new JSONObject(true).fluentPut("from", u.id).fluentPut("data", in.getString("data")).fluentPut("time", t));
                return new JSONObject(true).fluentPut("ok", true).fluentPut("time", t);
            case "poll":
                List<JSONObject> q = store.queues.remove(u.id);
                return new JSONObject(true).fluentPut("ok", true).fluentPut("messages", q == null ? new JSONArray() : new JSONArray(new ArrayList<>(q)));
            default:
                return null;
        }
    }

    static List<Part> multipart(byte[] b, String type) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        List<Part> out = new ArrayList<>();
        if (!bm.find()) return out;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), sep = {13, 10, 13, 10};
        int i = indexOf(b, delim, 0);
        while (i >= 0) {
            int s = i + delim.length;
            if (s + 1 >= b.length || (b[s] == '-' && b[s + 1] == '-')) break;
            int he = indexOf(b, sep, s);
            int next = he < 0 ? -1 : indexOf(b, delim, he + 4);
            if (next < 0) break;
            String headers = new String(b, s, he - s, StandardCharsets.UTF_8);
            Part p = new Part();
            Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers);
            p.name = n.find() ? n.group(1) : null;
            p.filename = f.find() ? f.group(1) : null;
            p.data = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
            out.add(p);
            i = next;
        }
        return out;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
