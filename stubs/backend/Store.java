/*
 * Stand-in for the app's backend (the real server can't be had): the in-memory state, loaded
 * from /backend/seed.json on the class path, plus the helpers the areas share.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * All state lives here; ApiServer locks this object around every API call. Catalogue entries
 * (courses, words, goods, games, messages) are seed JSON objects; callers copy them before
 * adding per-user keys.
 */
class Store {

    static final Logger LOG = Logger.getLogger(ApiServer.class.getName());
    /** Host the data's URLs are written with; the app's host setting maps it to this server. */
    static final String HOST = "https://api.langapp.example";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    final JSONObject seed;
    final JSONObject config;
    final JSONObject version;
    final JSONObject app;
    final int pageSize;
    final List<String> gradeNames = new ArrayList<String>();
    final Map<String, String> stageOfGrade = new HashMap<String, String>();
    final Map<String, List<JSONObject>> coursesByGrade = new HashMap<String, List<JSONObject>>();
    final Map<String, JSONObject> courses = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> words = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> goods = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> messages = new LinkedHashMap<String, JSONObject>();
    final Map<String, UserRecord> users = new LinkedHashMap<String, UserRecord>();
    final Map<String, Session> sessions = new HashMap<String, Session>();
    final Map<String, SmsCode> codes = new HashMap<String, SmsCode>();
    /** Paths (e.g. /media/img/10101.png) of the media files the data names. */
    final Set<String> mediaPaths = new HashSet<String>();
    final List<JSONObject> feedback = new ArrayList<JSONObject>();
    final SecureRandom random = new SecureRandom();
    private int nextLogId = 1;

    private Store(JSONObject seed) {
        this.seed = seed;
        config = seed.getJSONObject("config");
        version = seed.getJSONObject("version");
        app = seed.getJSONObject("app");
        pageSize = config.getIntValue("pageSize");
        for (Object o : seed.getJSONArray("stages")) {
            JSONObject stage = (JSONObject) o;
            for (Object g : stage.getJSONArray("grades")) {
                gradeNames.add((String) g);
                stageOfGrade.put((String) g, stage.getString("name"));
                coursesByGrade.put((String) g, new ArrayList<JSONObject>());
            }
        }
        for (Object o : seed.getJSONArray("courses")) {
            JSONObject c = (JSONObject) o;
            courses.put(c.getString("courseId"), c);
            coursesByGrade.get(c.getString("grade")).add(c);
        }
        for (Object o : seed.getJSONArray("words")) {
            JSONObject w = (JSONObject) o;
            w.put("grade", courses.get(w.getString("courseId")).getString("grade"));
            words.put(w.getString("wordId"), w);
        }
        for (Object o : seed.getJSONArray("goods")) {
            goods.put(((JSONObject) o).getString("goodsId"), (JSONObject) o);
        }
        for (Object o : seed.getJSONArray("messages")) {
            messages.put(((JSONObject) o).getString("sysId"), (JSONObject) o);
        }
        for (Object o : seed.getJSONArray("users")) {
            addSeedUser((JSONObject) o);
        }
        collectMedia(seed);
    }

    /** Reads /backend/seed.json from the class path. */
    static Store load() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IOException("/backend/seed.json is not on the class path");
        }
        String text = new String(readAll(in), StandardCharsets.UTF_8);
        return new Store(JSON.parseObject(text, Feature.OrderedField));
    }

    static byte[] readAll(InputStream in) throws IOException {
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

    private void addSeedUser(JSONObject s) {
        UserRecord u = new UserRecord();
        u.uuid = s.getString("uuid");
        u.mobile = s.getString("mobile");
        u.passwordHash = hash(s.getString("password"));
        u.uname = s.getString("uname");
        u.otherName = s.getString("otherName");
        u.otherNameValue = s.getString("otherNameValue");
        u.sex = s.getString("sex");
        u.faces = s.getString("faces");
        u.language = s.getString("language");
        u.languageKey = s.getString("languageKey");
        u.grade = s.getString("grade");
        u.classes = s.getString("classes");
        u.birthday = s.getString("birthday");
        u.sfzCode = s.getString("sfzCode");
        u.wxOpenId = s.getString("wxOpenId");
        u.allowUpdateGrade = s.getString("allowUpdateGrade");
        u.isVisitor = s.getString("isVisitor");
        for (Object o : s.getJSONArray("tokens")) {
            JSONObject t = (JSONObject) o;
            sessions.put(t.getString("token"), new Session(u.uuid, millis(t.getString("expires"))));
        }
        for (Object d : s.getJSONArray("signDays")) {
            u.signDays.add((String) d);
        }
        for (Object o : s.getJSONArray("account")) {
            JSONObject e = (JSONObject) o;
            u.addMoney(e.getString("title"), e.getIntValue("money"), e.getString("addtime"));
        }
        for (Object o : s.getJSONArray("buyLogs")) {
            JSONObject b = (JSONObject) o;
            JSONObject g = goods.get(b.getString("goodsId"));
            UserRecord.BuyLog log = new UserRecord.BuyLog();
            log.logId = b.getString("logId");
            log.goodsId = b.getString("goodsId");
            log.goodsName = g.getString("goodsName");
            log.goodsThumb = g.getString("goodsThumb");
            log.price = b.getIntValue("price");
            log.addtime = b.getString("addtime");
            log.isStatus = b.getString("isStatus");
            u.buyLogs.add(log);
            nextLogId = Math.max(nextLogId, Integer.parseInt(log.logId) + 1);
        }
        for (Object o : s.getJSONArray("progress")) {
            JSONObject p = (JSONObject) o;
            UserRecord.Progress pr = u.progress(p.getString("courseId"));
            pr.s1 = p.getIntValue("s1");
            pr.s2 = p.getIntValue("s2");
            pr.s3 = p.getIntValue("s3");
            pr.speed = p.getIntValue("speed");
            pr.stars = p.getIntValue("stars");
            pr.score = p.getIntValue("score");
            pr.unlocked = "1".equals(p.getString("unlocked"));
            for (Object id : p.getJSONArray("yesWordIds")) {
                pr.yesWordIds.add((String) id);
            }
        }
        putDates(s.getJSONArray("learned"), u.learned);
        putDates(s.getJSONArray("errors"), u.errors);
        putDates(s.getJSONArray("collections"), u.collections);
        for (Object id : s.getJSONArray("readMessages")) {
            u.readMessages.add((String) id);
        }
        users.put(u.uuid, u);
    }

    private static void putDates(JSONArray list, Map<String, String> into) {
        for (Object o : list) {
            into.put(((JSONObject) o).getString("wordId"), ((JSONObject) o).getString("addtime"));
        }
    }

    /** Records every https://api.langapp.example/media/... URL of the seed as a served path. */
    private void collectMedia(Object node) {
        if (node instanceof JSONObject) {
            for (Object v : ((JSONObject) node).values()) {
                collectMedia(v);
            }
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) {
                collectMedia(v);
            }
        } else if (node instanceof String && ((String) node).startsWith(HOST + "/media/")) {
            mediaPaths.add(((String) node).substring(HOST.length()));
        }
    }

    // ---- time -------------------------------------------------------------------------

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- accounts, tokens, sms codes -----------------------------------------------------

    static String hash(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest(("langapp:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    UserRecord byMobile(String mobile) {
        for (UserRecord u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** A fresh random token for the user, valid for config.tokenDays days. */
    String issueToken(UserRecord u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder("tk");
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        long days = config.getLongValue("tokenDays");
        sessions.put(sb.toString(), new Session(u.uuid, System.currentTimeMillis() + days * 24L * 3600L * 1000L));
        return sb.toString();
    }

    static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /**
     * Makes a 6-digit code for the mobile (replacing an older one) and "sends" it: the SMS
     * stand-in is the log line "SMS code for <mobile>: <code>" on System.out and on the
     * java.util.logging logger "backend.ApiServer".
     */
    String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        long ttl = config.getLongValue("codeMinutes") * 60L * 1000L;
        codes.put(mobile, new SmsCode(code, System.currentTimeMillis() + ttl));
        String line = "SMS code for " + mobile + ": " + code;
        System.out.println(line);
        LOG.info(line);
        return code;
    }

    /** Checks and uses up the latest code sent to the mobile. */
    void useCode(String mobile, String code) throws ApiError {
        if (code.isEmpty()) {
            throw ApiError.biz("请输入验证码");
        }
        SmsCode c = codes.get(mobile);
        if (c == null || System.currentTimeMillis() > c.expires) {
            throw ApiError.biz("验证码已失效，请重新获取");
        }
        if (!c.code.equals(code)) {
            // Five wrong tries use the code up.
            if (++c.failures >= 5) {
                codes.remove(mobile);
                throw ApiError.biz("验证码错误次数过多，请重新获取");
            }
            throw ApiError.biz("验证码错误");
        }
        codes.remove(mobile);
    }

    static void checkPassword(String password) throws ApiError {
        if (password.isEmpty()) {
            throw ApiError.biz("请输入密码");
        }
        if (password.length() < 6 || password.length() > 20) {
            throw ApiError.biz("密码为6-20位字母、数字或符号");
        }
    }

    // ---- views ---------------------------------------------------------------------------

    /** The full User the app reads (users/index, login). */
    JSONObject userJson(UserRecord u, String token) {
        JSONObject o = new JSONObject(true);
        o.put("token", token);
        o.put("uuid", u.uuid);
        o.put("uname", u.uname);
        o.put("otherName", u.otherName);
        o.put("faces", u.faces);
        o.put("sex", u.sex);
        o.put("mobile", u.mobile);
        o.put("language", u.language);
        o.put("languageKey", u.languageKey);
        o.put("grade", u.grade);
        o.put("allowUpdateGrade", u.allowUpdateGrade);
        o.put("gradeArr", new ArrayList<String>(gradeNames));
        String money = String.valueOf(u.balance());
        o.put("suppMoney", money);
        o.put("money", money);
        o.put("doneWord", String.valueOf(u.learned.size()));
        o.put("todayTotal", String.valueOf(Collections.frequency(u.learned.values(), today())));
        o.put("days", String.valueOf(u.signDays.size()));
        o.put("readInfoCount", String.valueOf(unread(u, null)));
        o.put("wxOpenId", u.wxOpenId);
        o.put("bindWxImage", app.getString("bindWxImage"));
        o.put("unlockWordNum", app.getString("unlockWordNum"));
        o.put("allowUpdateMobile", app.getString("allowUpdateMobile"));
        o.put("liyu", app.getString("liyu"));
        o.put("shareImg", app.getJSONArray("shareImg").clone());
        o.put("wxImage", app.getString("wxImage"));
        o.put("hostTel", app.getString("hostTel"));
        o.put("honorArr", seed.getJSONArray("honorArr").clone());
        o.put("isVisitor", u.isVisitor);
        return o;
    }

    /** A course word as WordFragmentBean, with the user's isCollection and the given addtime. */
    JSONObject wordJson(JSONObject w, UserRecord u, String addtime) {
        JSONObject o = (JSONObject) JSON.parse(w.toJSONString(), Feature.OrderedField);
        o.put("isCollection", u.collections.containsKey(w.getString("wordId")) ? "1" : "0");
        o.put("addtime", addtime == null ? "" : addtime);
        return o;
    }

    /** The messages the user can see (broadcast or addressed to them, not deleted), newest first. */
    List<JSONObject> visibleMessages(UserRecord u, String type) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : messages.values()) {
            String uid = m.getString("uid");
            if ((uid.isEmpty() || uid.equals(u.uuid)) && !u.deletedMessages.contains(m.getString("sysId"))
                    && (type == null || type.equals(m.getString("type")))) {
                out.add(m);
            }
        }
        Collections.sort(out, new java.util.Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("addtime").compareTo(a.getString("addtime"));
            }
        });
        return out;
    }

    /** Unread messages of a type (null = all types). */
    int unread(UserRecord u, String type) {
        int n = 0;
        for (JSONObject m : visibleMessages(u, type)) {
            if (!u.readMessages.contains(m.getString("sysId"))) {
                n++;
            }
        }
        return n;
    }

    String newLogId() {
        return String.valueOf(nextLogId++);
    }

    /** The 1-based page of a list, pageSize (10) per page; past the end gives an empty list. */
    <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** Keys of the map newest first: by date descending, later insertions first on equal dates. */
    static List<String> newestFirst(final Map<String, String> dated) {
        List<String> keys = new ArrayList<String>(dated.keySet());
        Collections.reverse(keys);
        Collections.sort(keys, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return dated.get(b).compareTo(dated.get(a));
            }
        });
        return keys;
    }

    /** A token's owner and expiry. */
    static class Session {
        final String userId;
        final long expires;

        Session(String userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    /** The latest SMS code of one mobile. */
    static class SmsCode {
        final String code;
        final long expires;
        int failures;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }
}
