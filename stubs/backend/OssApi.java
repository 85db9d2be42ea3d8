/*
 * Stand-in for the app's backend (the real server can't be had): the STS credentials of
 * /ossSts/sts.php and a tiny object store standing in for Aliyun OSS (PUT and GET of
 * /<bucket>/<objectKey>).
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * An upload must carry the headers x-oss-access-key-id and x-oss-security-token of an unexpired
 * STS credential (and, when it sends Authorization "OSS id:signature", a signature made with the
 * credential's secret); it answers 200 with ETag (quoted upper-case MD5 hex) and
 * x-oss-request-id, or 403 with an OSS-style XML error.
 */
class OssApi {

    private final Store store;
    private final Map<String, Credential> credentials = new HashMap<String, Credential>();
    private final Map<String, StoredObject> objects = new HashMap<String, StoredObject>();

    OssApi(Store store) {
        this.store = store;
    }

    /** New credentials for the user, valid for config.stsSeconds; keys as Aliyun STS names them. */
    JSONObject issue(UserRecord u) {
        Credential c = new Credential();
        c.id = "STS." + random(12);
        c.secret = random(20);
        c.token = "CAIS" + random(40);
        c.expires = System.currentTimeMillis() + store.config.getLongValue("stsSeconds") * 1000L;
        c.userId = u.uuid;
        synchronized (credentials) {
            credentials.put(c.id, c);
        }
        JSONObject o = new JSONObject(true);
        o.put("StatusCode", "200");
        o.put("AccessKeyId", c.id);
        o.put("AccessKeySecret", c.secret);
        o.put("SecurityToken", c.token);
        o.put("Expiration", DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(c.expires).truncatedTo(ChronoUnit.SECONDS)));
        return o;
    }

    /** PUT /<bucket>/<objectKey>. */
    void put(HttpExchange ex, String path) throws IOException {
        byte[] body = Store.readAll(ex.getRequestBody());
        String requestId = random(12).toUpperCase();
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        int slash = path.indexOf('/', 1);
        if (slash < 0 || slash == path.length() - 1) {
            error(ex, 400, "InvalidObjectName", "The specified object is not valid.", requestId, "");
            return;
        }
        String keyId = ApiServer.header(ex, "x-oss-access-key-id");
        String token = ApiServer.header(ex, "x-oss-security-token");
        Credential c;
        synchronized (credentials) {
            c = credentials.get(keyId);
        }
        if (c == null) {
            error(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.", requestId, keyId);
            return;
        }
        if (!c.token.equals(token)) {
            error(ex, 403, "InvalidSecurityToken", "The security token you provided is invalid.", requestId, keyId);
            return;
        }
        if (c.expires <= System.currentTimeMillis()) {
            error(ex, 403, "SecurityTokenExpired", "The security token you provided has expired.", requestId, keyId);
            return;
        }
        String auth = ApiServer.header(ex, "Authorization");
        // An empty Authorization header skips the signature check here, so an upload carrying only
        // a valid key id and token is stored; Aliyun OSS rejects an unsigned write to a private
        // bucket.
        if (!auth.isEmpty() && !auth.equals("OSS " + keyId + ":" + signature(ex, c.secret, path))) {
            error(ex, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.", requestId, keyId);
            return;
        }
        byte[] md5 = md5(body);
        String contentMd5 = ApiServer.header(ex, "Content-MD5");
        if (!contentMd5.isEmpty() && !contentMd5.equals(Base64.getEncoder().encodeToString(md5))) {
            error(ex, 400, "InvalidDigest", "The Content-MD5 you specified is not valid.", requestId, keyId);
            return;
        }
        StoredObject o = new StoredObject();
        o.bytes = body;
        String type = ApiServer.header(ex, "Content-Type");
        o.type = type.isEmpty() ? "application/octet-stream" : type;
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02X", b & 0xff));
        }
        o.etag = "\"" + hex + "\"";
        synchronized (objects) {
            // Any bucket name in the path is accepted and simply becomes part of the map key,
            // unlike Aliyun OSS, which answers NoSuchBucket for a bucket that does not exist.
            objects.put(path, o);
        }
        Store.LOG.info("OSS upload " + path + " (" + body.length + " bytes) by user " + c.userId);
        ex.getResponseHeaders().set("ETag", o.etag);
        ex.sendResponseHeaders(200, -1);
    }

    /** GET /<bucket>/<objectKey> of an uploaded object; false when nothing is stored there. */
    boolean get(HttpExchange ex, String path) throws IOException {
        // Stored objects go to any GET or HEAD without a credential or signature check; Aliyun OSS
        // checks these unless the bucket allows public reads.
        if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
            return false;
        }
        StoredObject o;
        synchronized (objects) {
            o = objects.get(path);
        }
        if (o == null) {
            return false;
        }
        ex.getResponseHeaders().set("ETag", o.etag);
        ApiServer.send(ex, 200, o.type, o.bytes);
        return true;
    }

    /**
     * OSS header signature: Base64(HMAC-SHA1(secret, VERB \n Content-MD5 \n Content-Type \n Date \n
     * sorted "x-oss-name:value\n" lines + /bucket/objectKey)).
     */
    private static String signature(HttpExchange ex, String secret, String resource) {
        StringBuilder sb = new StringBuilder();
        sb.append(ex.getRequestMethod()).append('\n')
                .append(ApiServer.header(ex, "Content-MD5")).append('\n')
                .append(ApiServer.header(ex, "Content-Type")).append('\n')
                .append(ApiServer.header(ex, "Date")).append('\n');
        TreeMap<String, String> oss = new TreeMap<String, String>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-") && !h.getValue().isEmpty()) {
                oss.put(name, h.getValue().get(0).trim());
            }
        }
        for (Map.Entry<String, String> h : oss.entrySet()) {
            sb.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        // Only the path passed in is signed as the resource, whereas OSS also appends
        // sub-resources taken from the query, such as ?acl.
        sb.append(resource);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void error(HttpExchange ex, int status, String code, String message, String requestId,
                              String keyId) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>oss.langapp.example</HostId>\n"
                + "  <OSSAccessKeyId>" + PageApi.escape(keyId) + "</OSSAccessKeyId>\n</Error>\n";
        ApiServer.sendText(ex, status, "application/xml", xml);
    }

    private String random(int bytes) {
        byte[] b = new byte[bytes];
        store.random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Credential {
        String id;
        String secret;
        String token;
        long expires;
        String userId;
    }

    private static class StoredObject {
        byte[] bytes;
        String type;
        String etag;
    }
}
