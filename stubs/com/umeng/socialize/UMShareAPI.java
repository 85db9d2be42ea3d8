/*
 * Stand-in for the Umeng share SDK (not served by any registry): the sign-in entry point. No
 * platform account service is rebuilt: getPlatformInfo calls onStart, then asks with an
 * AlertDialog, message "<platform label>授权登录?" (e.g. "微信授权登录?"), buttons "授权" ->
 * onComplete(platform, 2, data) with freshly generated "openid", "uid", "access_token", "name",
 * and "取消" (or back) -> onCancel(platform, 2). With Config.isNeedAuth false a platform that was
 * already authorised answers again at once with the same data. Logged under tag "UMShare".
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final String TAG = "UMShare";
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private final Map<SHARE_MEDIA, Map<String, String>> authorised =
            new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The stand-in's flows end in dialogs, not in activity results, so this only logs. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        Log.i(TAG, "getPlatformInfo " + platform);
        listener.onStart(platform);
        Map<String, String> known = authorised.get(platform);
        if (platform == null || ConfirmDialog.gone(activity)) {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable(platform == null ? "no platform" : "activity is finishing"));
        } else if (!Config.isNeedAuth && known != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<String, String>(known));
        } else {
            ConfirmDialog.ask(activity, platform.getLabel() + "授权登录?", "授权", "取消", new Runnable() {
                @Override
                public void run() {
                    Map<String, String> data = newAccount();
                    authorised.put(platform, data);
                    Log.i(TAG, "getPlatformInfo complete " + platform + " openid=" + data.get("openid"));
                    listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<String, String>(data));
                }
            }, new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "getPlatformInfo cancel " + platform);
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                }
            });
        }
    }

    private static Map<String, String> newAccount() {
        String openid = "o" + UUID.randomUUID().toString().replace("-", "");
        Map<String, String> data = new HashMap<String, String>();
        data.put("openid", openid);
        data.put("uid", UUID.randomUUID().toString().replace("-", ""));
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("name", "用户" + openid.substring(1, 7));
        return data;
    }
}
