/*
 * Stand-in for the neiquan okhttp helper library (not served by any registry): the app's HTTP
 * layer over okhttp3. Every request carries the header "token: <OkHttpUtils.token>". Answers are
 * read as the envelope {"code": int, "errorMessage": text, "response": object or array}: code 0
 * -> onSuccess(code, errorMessage, ResultModel), any other code -> onFail(code, code,
 * errorMessage); no connection, a non-2xx status or a body that is no envelope -> onFail("404",
 * "404", ""). Callbacks run on the main thread. When the system property langapp.server (or else
 * the environment variable LANGAPP_SERVER) is set, URLs whose host is api.<name>.example go to
 * that scheme+host+port instead.
 */
package net.neiquan.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.neiquan.okhttp.listener.DownloadListener;
import net.neiquan.okhttp.listener.UploadListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    private static final String TAG = "OkHttpUtils";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Pattern API_HOST = Pattern.compile("api\\.[^.]+\\.example");

    /** Sent as the "token" header of every request; "" means none. */
    public static String token = "";

    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /** Form POST (application/x-www-form-urlencoded) of the map's non-null entries. */
    public void postAnsy(String url, Map<String, Object> params, NetCallBack callBack, Class clas) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        send(request(url).post(form.build()), callBack, clas);
    }

    /** POST with the given text as an application/json body. */
    public void postJsonAnsy(String url, String json, NetCallBack callBack, Class clas) {
        send(request(url).post(RequestBody.create(JSON_TYPE, json == null ? "{}" : json)), callBack, clas);
    }

    /** POST with the map serialised by fastjson as an application/json body. */
    public void postJsonAnsy(String url, Map<String, Object> params, NetCallBack callBack, Class clas) {
        postJsonAnsy(url, JSON.toJSONString(params), callBack, clas);
    }

    public void getAnsy(String url, NetCallBack callBack, Class clas) {
        send(request(url).get(), callBack, clas);
    }

    /**
     * Multipart POST: the pair is (form field name, file), the map adds text fields. The outcome
     * is only logged, since UploadListener has no members.
     */
    public Call postFile(String url, Pair<String, File> file, Map<String, String> params, UploadListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        if (file != null && file.second != null) {
            body.addFormDataPart(file.first, file.second.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.second));
        }
        return logOnly("upload", request(url).post(body.build()));
    }

    /**
     * GET of the url. DownloadListener names no destination, so the body is read and dropped;
     * the returned Call lets the caller cancel.
     */
    public Call download(String url, DownloadListener listener) {
        return logOnly("download", request(url).get());
    }

    /** Applies the host setting to an api.<name>.example URL; other URLs come back unchanged. */
    private static String rewriteUrl(String url) {
        String server = System.getProperty("langapp.server");
        if (server == null || server.isEmpty()) {
            server = System.getenv("LANGAPP_SERVER");
        }
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server.trim());
        if (target == null || base == null || !API_HOST.matcher(target.host()).matches()) {
            return url;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    private Request.Builder request(String url) {
        return new Request.Builder().url(rewriteUrl(url)).header("token", token == null ? "" : token);
    }

    private Call logOnly(final String what, Request.Builder builder) {
        Call call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, what + " failed: " + call.request().url() + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    long size = response.body() == null ? 0 : response.body().bytes().length;
                    Log.i(TAG, what + " " + response.code() + " " + call.request().url() + " (" + size + " bytes)");
                } finally {
                    response.close();
                }
            }
        });
        return call;
    }

    private void send(Request.Builder builder, final NetCallBack callBack, final Class clas) {
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "request failed: " + call.request().url() + " " + e);
                fail(callBack, "404", "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        text = response.body().string();
                    }
                } catch (IOException e) {
                    text = null;
                } finally {
                    response.close();
                }
                JSONObject envelope = null;
                try {
                    envelope = text == null ? null : JSON.parseObject(text);
                } catch (RuntimeException e) {
                    envelope = null;
                }
                if (envelope == null || envelope.getInteger("code") == null) {
                    Log.e(TAG, "no envelope from " + call.request().url() + " (HTTP " + response.code() + ")");
                    fail(callBack, "404", "");
                    return;
                }
                String code = String.valueOf(envelope.getIntValue("code"));
                String message = envelope.getString("errorMessage");
                if ("0".equals(code)) {
                    succeed(callBack, code, message, parse(envelope.get("response"), clas));
                } else {
                    fail(callBack, code, message);
                }
            }
        });
    }

    /** Object payload -> model, array payload -> modelList; a mismatch leaves the accessor null. */
    @SuppressWarnings("unchecked")
    private static ResultModel parse(Object payload, Class clas) {
        Object model = null;
        List list = null;
        try {
            if (payload instanceof JSONArray && clas == null) {
                list = new ArrayList((JSONArray) payload);
            } else if (payload instanceof JSONArray) {
                List parsed = JSON.parseArray(((JSONArray) payload).toJSONString(), clas);
                list = parsed == null ? null : new ArrayList(parsed);
            } else if (payload instanceof JSONObject) {
                String json = ((JSONObject) payload).toJSONString();
                model = clas == null || clas == String.class ? json : JSON.parseObject(json, clas);
            } else if (payload != null && (clas == null || clas == String.class || clas.isInstance(payload))) {
                model = clas == String.class ? String.valueOf(payload) : payload;
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "payload does not fit " + clas + ": " + e);
        }
        return new ResultModel(model, list);
    }

    private void succeed(final NetCallBack callBack, final String code, final String msg, final ResultModel model) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                callBack.onSuccess(code, msg, model);
            }
        });
    }

    private void fail(final NetCallBack callBack, final String code, final String msg) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(code, code, msg);
            }
        });
    }
}
