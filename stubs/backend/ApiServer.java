/*
 * Stand-in for the app's backend (the real server can't be had). An in-memory HTTP server on
 * localhost that answers every endpoint of http/NetUtils with real, per-user behaviour seeded from
 * /backend/seed.json, and also serves the H5 pages, media files, the APK and an OSS stand-in.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;

/**
 * HTTP contract: every API call is a form POST of "param" (a JSON text) and "sign"
 * (SHA256withRSA over param's UTF-8 bytes, Base64); the token travels as the header "token".
 * Answers are {"code", "errorMessage", "response"}: 0 = success, 1 = business error (also
 * "sign error"), 2 = token missing or unknown, 4 = token expired.
 */
public class ApiServer {

    /** Endpoints that answer without a token (login/checkMobileUser and login/actSetPass need one). */
    private static final Set<String> PUBLIC = new HashSet<String>(Arrays.asList(
            "tool/verifyToken", "login/mobilePasswordLogin", "login/getMobileCode", "login/actForgetPass",
            "login/mobileRegister", "login/checkMobile"));

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final PublicKey publicKey;
    private final Map<String, Area> routes = new HashMap<String, Area>();
    private final PageApi pages;
    private final OssApi oss;
    /** The listening port the clients use; it forwards to the HttpServer's own (inner) port. */
    private Front front;

    private ApiServer(HttpServer http, ExecutorService executor, Store store) throws IOException {
        this.http = http;
        this.executor = executor;
        this.store = store;
        try {
            byte[] der = Base64.getDecoder().decode(store.config.getString("publicKey"));
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IOException("bad public key in seed.json", e);
        }
        pages = new PageApi(store);
        oss = new OssApi(store);
        Area[] areas = {new AccountApi(store), new CourseApi(store), new ShopApi(store), new MineApi(store),
                new MessageApi(store)};
        for (Area a : areas) {
            for (String name : a.endpoints()) {
                routes.put(name, a);
            }
        }
    }

    /**
     * Starts a server on localhost; port 0 picks a free port. The JDK HttpServer listens on an
     * inner port behind a Front that makes the app's raw-JSON query strings acceptable to it.
     */
    public static ApiServer start(int port) throws IOException {
        Store store = Store.load();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        final ApiServer server = new ApiServer(http, executor, store);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                server.serve(ex);
            }
        });
        http.setExecutor(executor);
        http.start();
        server.front = new Front(port, http.getAddress().getPort(), executor);
        return server;
    }

    /** e.g. "http://localhost:43123"; use it as the app's langapp.server setting. */
    public String baseUrl() {
        return "http://localhost:" + front.port();
    }

    /** Publishes a field of the release verifyToken reports, e.g. ("isForce", "1") or ("appAndroidUrl", url). */
    public void setVersion(String key, String value) {
        synchronized (store) {
            store.version.put(key, value);
        }
    }

    public void stop() {
        front.close();
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server (port = args[0], default any free port) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer server = start(port);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Store.LOG.fine(method + " " + path);
            if ("PUT".equals(method)) {
                oss.put(ex, path);
            } else if (path.startsWith("/api/") && pages.isPage(path.substring(5))) {
                pages.page(ex, path.substring(5));
            } else if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if ("/ossSts/sts.php".equals(path)) {
                sts(ex);
            } else if (!pages.serveFile(ex, path) && !oss.get(ex, path)) {
                sendText(ex, 404, "text/plain; charset=utf-8", "Not Found");
            }
        } catch (Exception e) {
            Store.LOG.log(Level.WARNING, "request failed", e);
            try {
                sendText(ex, 500, "text/plain; charset=utf-8", "Internal Server Error");
            } catch (IOException ignored) {
                // headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    // ---- API -------------------------------------------------------------------------------

    private void api(HttpExchange ex, String name) throws IOException {
        Map<String, String> form = readForm(ex);
        Area area = routes.get(name);
        if (area == null) {
            sendJson(ex, 404, envelope(1, "接口不存在", new JSONObject()));
            return;
        }
        String paramText = form.get("param");
        if (!verify(paramText, form.get("sign"))) {
            sendJson(ex, 200, envelope(1, "sign error", new JSONObject()));
            return;
        }
        JSONObject param;
        try {
            param = JSON.parseObject(paramText);
        } catch (RuntimeException e) {
            param = null;
        }
        if (param == null) {
            sendJson(ex, 200, envelope(1, "参数格式错误", new JSONObject()));
            return;
        }
        Req r = new Req(name, param, header(ex, "token"));
        r.host = header(ex, "Host");
        Map<String, Object> out;
        synchronized (store) {
            try {
                authorize(r, !PUBLIC.contains(name));
                Object response = area.call(name, r);
                out = envelope(0, r.message, response);
            } catch (ApiError e) {
                out = envelope(e.code, e.getMessage(), new JSONObject());
            }
        }
        sendJson(ex, 200, out);
    }

    /**
     * Looks the header token up. When the endpoint needs it: none or unknown -> code 2, expired
     * -> code 4. Public endpoints get the user too when the token is live.
     */
    private void authorize(Req r, boolean needed) throws ApiError {
        Store.Session s = r.token.isEmpty() ? null : store.sessions.get(r.token);
        if (s != null && s.expires > System.currentTimeMillis()) {
            r.user = store.users.get(s.userId);
            return;
        }
        if (!needed) {
            return;
        }
        if (r.token.isEmpty()) {
            throw new ApiError(2, "请先登录");
        }
        if (s == null) {
            throw new ApiError(2, "登录信息无效，请重新登录");
        }
        throw new ApiError(4, "登录已过期，请重新登录");
    }

    /** /ossSts/sts.php: an empty unsigned form plus the token; answers STS credentials. */
    private void sts(HttpExchange ex) throws IOException {
        readForm(ex);
        Req r = new Req("ossSts/sts.php", null, header(ex, "token"));
        Map<String, Object> out;
        synchronized (store) {
            try {
                authorize(r, true);
                JSONObject cred = oss.issue(r.user);
                out = envelope(0, "操作成功", cred);
                // Flat copy as Aliyun's STS answer has it, for readers that skip the envelope.
                out.putAll(cred);
            } catch (ApiError e) {
                out = envelope(e.code, e.getMessage(), new JSONObject());
            }
        }
        sendJson(ex, 200, out);
    }

    /** True when sign is a valid SHA256withRSA signature of param's UTF-8 bytes. */
    private boolean verify(String param, String sign) {
        if (param == null || sign == null || sign.trim().isEmpty()) {
            return false;
        }
        // A '+' sent unencoded arrives as ' '; URL-safe Base64 is taken as well.
        String b64 = sign.trim().replace(' ', '+').replace('-', '+').replace('_', '/');
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initVerify(publicKey);
            sig.update(param.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.getMimeDecoder().decode(b64));
        } catch (Exception e) {
            return false;
        }
    }

    static Map<String, Object> envelope(int code, String message, Object response) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("errorMessage", message == null ? "" : message);
        m.put("response", response);
        return m;
    }

    // ---- HTTP helpers -----------------------------------------------------------------------

    /** Query and form body (application/x-www-form-urlencoded; a JSON body is read as fields too). */
    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        String body = new String(Store.readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            try {
                JSONObject o = JSON.parseObject(body);
                for (String k : o.keySet()) {
                    form.put(k, o.get(k) instanceof String ? o.getString(k) : JSON.toJSONString(o.get(k)));
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: no fields
            }
        } else {
            parseForm(body, form);
        }
        return form;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        String text = JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect);
        sendText(ex, status, "application/json; charset=utf-8", text);
    }

    static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
