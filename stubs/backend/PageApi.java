/*
 * Stand-in for the app's backend (the real server can't be had): the H5 pages the app opens in
 * WebViews (agreements, memory charts, message articles, goods details, share page, games) and
 * the files its data names (placeholder images and sounds, the update APK).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Page queries carry "param" as raw JSON (not URL-encoded by the app) and a Base64 "sign" that
 * may hold '+': they are percent-decoded without turning '+' into a space, and the sign is not
 * checked (the app signs a second time value). Pages are UTF-8 HTML with an explicit charset.
 */
class PageApi {

    private static final Set<String> PAGES = new HashSet<String>(Arrays.asList(
            "tool/h5", "tool/articleInfo", "tool/goodsInfo", "tool/share"));
    /** A 1x1 PNG, the placeholder for every image the data names. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final String HTML = "text/html; charset=utf-8";

    private final Store store;
    private final byte[] mp3 = silentMp3();
    private final byte[] apk;
    private final String apkPath;

    PageApi(Store store) throws IOException {
        this.store = store;
        String url = store.version.getString("appAndroidUrl");
        apkPath = URI.create(url).getPath();
        apk = placeholderApk(store.version.getString("versionShow"));
    }

    boolean isPage(String name) {
        return PAGES.contains(name);
    }

    /** Serves /api/tool/h5 (cid), articleInfo (marks the message read), goodsInfo and share. */
    void page(HttpExchange ex, String name) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JSONObject p = new JSONObject();
        p.putAll(q);
        if (q.containsKey("param")) {
            try {
                JSONObject param = JSON.parseObject(q.get("param"));
                if (param != null) {
                    p.putAll(param);
                }
            } catch (RuntimeException ignored) {
                // not JSON: the plain query keys are used
            }
        }
        String html;
        synchronized (store) {
            if ("tool/h5".equals(name)) {
                String file = store.seed.getJSONObject("h5Pages").getString(p.getString("cid"));
                html = file == null ? null : resource(file);
            } else if ("tool/articleInfo".equals(name)) {
                html = article(p);
            } else if ("tool/goodsInfo".equals(name)) {
                html = goods(p);
            } else {
                html = share(p);
            }
        }
        if (html == null) {
            sendNotFound(ex, "页面不存在或已被删除");
        } else {
            ApiServer.sendText(ex, 200, HTML, html);
        }
    }

    /** Media files the seed names, the game pages (/h5/game/<adsId>) and the APK; false = not ours. */
    boolean serveFile(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            return false;
        }
        if (path.equals(apkPath)) {
            ApiServer.send(ex, 200, "application/vnd.android.package-archive", apk);
            return true;
        }
        if (path.startsWith("/h5/game/")) {
            String html;
            synchronized (store) {
                html = game(path.substring("/h5/game/".length()), query(ex.getRequestURI().getRawQuery()).get("token"));
            }
            if (html == null) {
                sendNotFound(ex, "游戏不存在");
            } else {
                ApiServer.sendText(ex, 200, HTML, html);
            }
            return true;
        }
        if (store.mediaPaths.contains(path)) {
            if (path.endsWith(".png")) {
                ApiServer.send(ex, 200, "image/png", PNG);
            } else {
                ApiServer.send(ex, 200, "audio/mpeg", mp3);
            }
            return true;
        }
        return false;
    }

    private String article(JSONObject p) throws IOException {
        UserRecord user = store.users.get(p.getString("uid"));
        String id = p.getString("id");
        if (user == null || id == null) {
            return null;
        }
        for (JSONObject m : store.visibleMessages(user, null)) {
            if (m.getString("sysId").equals(id)) {
                user.readMessages.add(id);
                Map<String, String> v = new HashMap<String, String>();
                v.put("title", m.getString("title"));
                v.put("addtime", m.getString("addtime"));
                v.put("content", m.getString("content"));
                return fill(resource("article.html"), v);
            }
        }
        return null;
    }

    private String goods(JSONObject p) throws IOException {
        JSONObject g = store.goods.get(p.getString("goodsId"));
        if (g == null) {
            return null;
        }
        Map<String, String> v = new HashMap<String, String>();
        for (String k : new String[]{"goodsName", "goodsPrice", "goodsNums", "content"}) {
            v.put(k, g.getString(k));
        }
        String html = fill(resource("goods.html"), v);
        StringBuilder imgs = new StringBuilder();
        for (Object url : g.getJSONArray("goodsImgs")) {
            imgs.append("<img src=\"").append(escape((String) url)).append("\" alt=\"\">\n");
        }
        return html.replace("{{images}}", imgs.toString());
    }

    private String share(JSONObject p) throws IOException {
        UserRecord u = store.users.get(p.getString("uid"));
        Map<String, String> v = new HashMap<String, String>();
        v.put("liyu", store.app.getString("liyu"));
        v.put("uname", u == null ? "多语词汇用户" : u.uname);
        v.put("doneWord", u == null ? "0" : String.valueOf(u.learned.size()));
        v.put("days", u == null ? "0" : String.valueOf(u.signDays.size()));
        String level = "";
        int n = u == null ? 0 : u.learned.size();
        for (Object o : store.seed.getJSONArray("honorArr")) {
            JSONObject h = (JSONObject) o;
            if (h.getIntValue("min") <= n && n < h.getIntValue("max")) {
                level = h.getString("name");
            }
        }
        v.put("level", level);
        return fill(resource("share.html"), v);
    }

    /** The game page; the player is the user of ?token= when it is live, the words their grade's. */
    private String game(String adsId, String token) throws IOException {
        JSONObject game = null;
        for (Object o : store.seed.getJSONArray("games")) {
            if (((JSONObject) o).getString("adsId").equals(adsId)) {
                game = (JSONObject) o;
            }
        }
        if (game == null) {
            return null;
        }
        Store.Session s = token == null ? null : store.sessions.get(token);
        UserRecord u = s == null || s.expires <= System.currentTimeMillis() ? null : store.users.get(s.userId);
        String grade = u == null ? store.gradeNames.get(0) : u.grade;
        JSONArray words = new JSONArray();
        for (JSONObject w : store.words.values()) {
            if (grade.equals(w.getString("grade")) && words.size() < 10) {
                JSONObject o = new JSONObject(true);
                o.put("name", w.getString("name"));
                o.put("chinese", w.getString("chinese"));
                words.add(o);
            }
        }
        Map<String, String> v = new HashMap<String, String>();
        v.put("title", game.getString("title"));
        v.put("descs", game.getString("descs"));
        v.put("player", u == null ? "游客" : u.uname);
        return fill(resource("game.html"), v).replace("{{words}}", words.toJSONString().replace("</", "<\\/"));
    }

    private void sendNotFound(HttpExchange ex, String reason) throws IOException {
        Map<String, String> v = new HashMap<String, String>();
        v.put("reason", reason);
        ApiServer.sendText(ex, 404, HTML, fill(resource("notfound.html"), v));
    }

    /** A page from /backend/pages/ on the class path. */
    private static String resource(String file) throws IOException {
        InputStream in = PageApi.class.getResourceAsStream("/backend/pages/" + file);
        if (in == null) {
            throw new IOException("/backend/pages/" + file + " is not on the class path");
        }
        return new String(Store.readAll(in), StandardCharsets.UTF_8);
    }

    /** Replaces {{key}} with the HTML-escaped value. */
    private static String fill(String html, Map<String, String> values) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            html = html.replace("{{" + e.getKey() + "}}", escape(e.getValue() == null ? "" : e.getValue()));
        }
        return html;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** key=value pairs, %XX decoded as UTF-8 while '+' stays '+' (it is Base64 or JSON here). */
    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(percentDecode(pair.substring(0, eq)), percentDecode(pair.substring(eq + 1)));
            }
        }
        return out;
    }

    private static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    /** Ten silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz): about a quarter second. */
    private static byte[] silentMp3() {
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 10; i++) {
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    /** A small zip named like the update; it is not installable (the app's signature check refuses it). */
    private static byte[] placeholderApk(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("README.txt"));
        zip.write(("Placeholder update " + version + " served by the backend stand-in.\n").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
