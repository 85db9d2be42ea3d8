/*
 * Stand-in for the Aliyun OSS Android client (vendored upstream; not served by any registry):
 * uploads over okhttp3. asyncPutObject runs on a background thread and sends
 * PUT <endpoint>/<bucket>/<objectKey> with the file's bytes and the headers Content-Type, Date,
 * x-oss-access-key-id, x-oss-security-token (when the STS token is set) and
 * Authorization "OSS <keyId>:<HMAC-SHA1 signature>". When the system property langapp.server (or
 * else env LANGAPP_SERVER) is set, it replaces the endpoint's scheme+host+port. Progress and the
 * outcome are reported on that background thread: 2xx -> onSuccess(PutObjectResult from headers
 * ETag and x-oss-request-id), I/O error -> ClientException, other status -> ServiceException;
 * I/O errors and 5xx answers are retried maxErrorRetry times.
 */
package com.lanravan.morelanguage.oss_android_sdk;

import android.content.Context;
import android.util.Base64;

import com.lanravan.morelanguage.oss_android_sdk.callback.OSSCompletedCallback;
import com.lanravan.morelanguage.oss_android_sdk.callback.OSSProgressCallback;
import com.lanravan.morelanguage.oss_android_sdk.common.OSSLog;
import com.lanravan.morelanguage.oss_android_sdk.common.auth.OSSCredentialProvider;
import com.lanravan.morelanguage.oss_android_sdk.model.PutObjectRequest;
import com.lanravan.morelanguage.oss_android_sdk.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads the request's file by PUT over okhttp3 on a pool of daemon threads, one thread per
 * concurrent request up to maxConcurrentRequest, and hands the outcome to the callback on that
 * thread. Unlike the public OSS client, asyncPutObject returns nothing, where the library returns
 * a task that can be cancelled or waited on. The target host can also be replaced through a system
 * property or environment variable, which the public client does not read.
 */
public class OSSClient implements OSS {

    private static final Pattern XML_FIELD = Pattern.compile("<(Code|RequestId|HostId)>([^<]*)</\\1>");

    private final String endpoint;
    private final OSSCredentialProvider credentials;
    private final int retries;
    private final OkHttpClient client;
    private final ExecutorService executor;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentials, ClientConfiguration conf) {
        if (conf == null) {
            conf = new ClientConfiguration();
        }
        this.endpoint = endpoint.contains("://") ? endpoint : "http://" + endpoint;
        this.credentials = credentials;
        this.retries = Math.max(0, conf.maxErrorRetry);
        this.client = new OkHttpClient.Builder()
                .connectTimeout(conf.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(conf.socketTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(conf.socketTimeout, TimeUnit.MILLISECONDS)
                .build();
        this.executor = Executors.newFixedThreadPool(Math.max(1, conf.maxConcurrentRequest), new ThreadFactory() {
            private int n;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "oss-upload-" + (++n));
                t.setDaemon(true);
                return t;
            }
        });
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                putObject(request, callback);
            }
        });
    }

    private void putObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        File file = new File(request.getUploadFilePath() == null ? "" : request.getUploadFilePath());
        HttpUrl url = objectUrl(request);
        if (!file.isFile() || !file.canRead() || url == null) {
            String why = url == null ? "bad endpoint " + endpoint : "cannot read " + file;
            OSSLog.logD("put failed: " + why);
            callback.onFailure(request, new ClientException(why, null), null);
            return;
        }
        PutObjectResult result = null;
        ClientException clientError = null;
        ServiceException serviceError = null;
        for (int attempt = 0; attempt <= retries; attempt++) {
            OSSLog.logD("PUT " + url + " attempt " + (attempt + 1));
            clientError = null;
            serviceError = null;
            try (Response response = client.newCall(buildRequest(request, url, file)).execute()) {
                String requestId = response.header("x-oss-request-id", "");
                if (response.isSuccessful()) {
                    result = new PutObjectResult(response.code(), unquote(response.header("ETag")), requestId);
                    break;
                }
                serviceError = serviceError(response, requestId, url.host());
                if (response.code() < 500) {
                    break;
                }
            } catch (IOException e) {
                clientError = new ClientException("upload to " + url + " failed: " + e.getMessage(), e);
            }
        }
        OSSLog.logD("put " + url + " -> " + (result != null ? result : serviceError != null ? serviceError : clientError));
        if (result != null) {
            callback.onSuccess(request, result);
        } else {
            callback.onFailure(request, clientError, serviceError);
        }
    }

    /** <endpoint>/<bucket>/<objectKey>, with the host setting applied. */
    private HttpUrl objectUrl(PutObjectRequest request) {
        HttpUrl base = HttpUrl.parse(endpoint);
        String server = System.getProperty("langapp.server");
        if (server == null || server.isEmpty()) {
            server = System.getenv("LANGAPP_SERVER");
        }
        HttpUrl local = server == null || server.isEmpty() ? null : HttpUrl.parse(server.trim());
        if (base == null || request.getBucketName() == null || request.getObjectKey() == null) {
            return null;
        }
        HttpUrl.Builder b = base.newBuilder().encodedPath("/");
        if (local != null) {
            b.scheme(local.scheme()).host(local.host()).port(local.port());
        }
        return b.addPathSegment(request.getBucketName()).addPathSegments(request.getObjectKey()).build();
    }

    private Request buildRequest(PutObjectRequest request, HttpUrl url, File file) {
        String type = contentType(file.getName());
        String date = httpDate();
        String keyId = nonNull(credentials.getAccessKeyId());
        String token = nonNull(credentials.getSecurityToken());
        StringBuilder toSign = new StringBuilder("PUT\n\n").append(type).append('\n').append(date).append('\n')
                .append("x-oss-access-key-id:").append(keyId).append('\n');
        if (!token.isEmpty()) {
            toSign.append("x-oss-security-token:").append(token).append('\n');
        }
        toSign.append('/').append(request.getBucketName()).append('/').append(request.getObjectKey());
        Request.Builder b = new Request.Builder().url(url)
                .put(new FileBody(request, file, MediaType.parse(type)))
                .header("Date", date)
                .header("x-oss-access-key-id", keyId)
                .header("Authorization", "OSS " + keyId + ":" + hmacSha1(nonNull(credentials.getAccessKeySecret()), toSign.toString()));
        if (!token.isEmpty()) {
            b.header("x-oss-security-token", token);
        }
        return b.build();
    }

    private static ServiceException serviceError(Response response, String requestId, String host) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        String code = String.valueOf(response.code());
        String hostId = host;
        Matcher m = XML_FIELD.matcher(body);
        while (m.find()) {
            if ("Code".equals(m.group(1))) {
                code = m.group(2);
            } else if ("RequestId".equals(m.group(1))) {
                requestId = m.group(2);
            } else {
                hostId = m.group(2);
            }
        }
        return new ServiceException(code, requestId, hostId, body);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.US);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return n.endsWith(".png") ? "image/png" : "application/octet-stream";
    }

    private static String httpDate() {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }

    private static String hmacSha1(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA1 unavailable", e);
        }
    }

    private static String unquote(String s) {
        return s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public String toString() {
        return "OSSClient[" + endpoint + "]";
    }

    /** The file as a request body that reports progress after each chunk written. */
    private static class FileBody extends RequestBody {
        private final PutObjectRequest request;
        private final File file;
        private final MediaType type;

        FileBody(PutObjectRequest request, File file, MediaType type) {
            this.request = request;
            this.file = file;
            this.type = type;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
            long total = file.length();
            long sent = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    sink.write(buf, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.onProgress(request, sent, total);
                    }
                }
            }
        }
    }
}
