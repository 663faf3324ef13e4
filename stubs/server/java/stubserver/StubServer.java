package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement back-end on loopback: api_call.php (under /api/, /styling/ and the tracker's path), the files it
 * hands out under /pic/{large,normal,small}/, /voice/ and /apk/, and the web pages the app opens.
 * Point the app at it with -Dchuanbang.server=host:port (see {@link #hostPort()}).
 */
public final class StubServer {
    /** System property naming the prosody configuration; without it no XMPP accounts are created. */
    public static final String PROSODY_CONFIG = "stubserver.prosody.config";
    /** System property for the XMPP domain of the jids handed out (default "localhost"). */
    public static final String XMPP_DOMAIN = "stubserver.xmpp.domain";

    /** The app's setting naming the server it talks to, as host:port. */
    public static final String APP_SETTING = "chuanbang.server";

    private static StubServer shared;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Store store;
    private final Api api;

    public StubServer(int port, String prosodyConfig) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(new Prosody(prosodyConfig, System.getProperty(XMPP_DOMAIN, "localhost")));
        api = new Api(store, url());
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server on the port (0 = any free port), with the prosody config from the system property. */
    public static StubServer start(int port) throws IOException {
        return start(port, System.getProperty(PROSODY_CONFIG));
    }

    public static StubServer start(int port, String prosodyConfig) throws IOException {
        StubServer server = new StubServer(port, prosodyConfig);
        server.http.start();
        return server;
    }

    /**
     * One server for the whole JVM, started on a free port on first use, with the app's setting pointed at it.
     * The app caches its API URL on first use, so tests in one JVM should share this server.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty(APP_SETTING, shared.hostPort());
            Runtime.getRuntime().addShutdownHook(new Thread(shared::stop));
        }
        return shared;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "127.0.0.1:port", the value for the app's chuanbang.server setting. */
    public String hostPort() {
        return http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    /** "http://127.0.0.1:port", the base of every absolute URL the server returns. */
    public String url() {
        return "http://" + hostPort();
    }

    public Store store() {
        return store;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/api_call.php")) {
                byte[] body = Json.write(api.call(Params.parse(ex))).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", body);
            } else if (path.matches("/pic/(large|normal|small)/[^/]+|/voice/[^/]+|/apk/[^/]+")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] data;
                synchronized (store) {
                    data = store.files.get(name);
                }
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
                else send(ex, 200, contentType(name), data);
            } else if (path.equals("/sns/oauth2/access_token")) {
                byte[] body = Json.write(weixinToken(Params.parse(ex))).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", body);
            } else if (path.equals("/") || path.endsWith("/modify_pwd.php")) {
                String title = path.equals("/") ? "搭配秀" : "找回密码";
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><p>stub server</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * WeChat's OAuth token exchange (sns/oauth2/access_token): an authorization code, with the app's
     * appid and secret, gives an access token and the openid of the WeChat account the code stands for.
     */
    static java.util.Map<String, Object> weixinToken(Params p) {
        String code = p.get("code", "");
        if (!"authorization_code".equals(p.get("grant_type", "")) || p.get("appid", "").isEmpty()
                || p.get("secret", "").isEmpty() || code.isEmpty())
            return Json.obj("errcode", 40029, "errmsg", "invalid code");
        return Json.obj("access_token", Store.md5("token:" + code), "expires_in", 7200, "refresh_token",
                Store.md5("refresh:" + code), "openid", "o" + Store.md5("openid:" + code).substring(0, 27),
                "scope", "snsapi_userinfo");
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** Runs the server alone: {@code StubServer [port [prosody-config]]}; port 0 picks a free one. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port, args.length > 1 ? args[1] : System.getProperty(PROSODY_CONFIG));
        System.out.println("stub server listening on " + server.url() + " (-Dchuanbang.server=" + server.hostPort() + ")");
    }
}
