/*
 * Stand-in for the Umeng share SDK (not served by any registry): builds and runs one share. No
 * share service is rebuilt: share() calls onStart, then asks with an AlertDialog on the activity,
 * message "分享到 <platform label>?" (e.g. "分享到 微信?"), buttons "分享" -> onResult and
 * "取消" (or back) -> onCancel. Without media (or only an empty image or link) it calls
 * onError(platform, Throwable("nothing to share")) instead. Logged under tag "UMShare".
 */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final String TAG = "UMShare";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image == null || image.isEmpty() ? null : image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web == null || web.isEmpty() ? null : web;
        return this;
    }

    public void share() {
        final SHARE_MEDIA p = platform;
        Log.i(TAG, "share " + p + " media=" + media);
        if (listener != null) {
            listener.onStart(p);
        }
        if (p == null) {
            error(p, "no platform");
        } else if (media == null) {
            error(p, "nothing to share");
        } else if (ConfirmDialog.gone(activity)) {
            error(p, "activity is finishing");
        } else {
            ConfirmDialog.ask(activity, "分享到 " + p.getLabel() + "?", "分享", "取消", new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "share result " + p);
                    if (listener != null) {
                        listener.onResult(p);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "share cancel " + p);
                    if (listener != null) {
                        listener.onCancel(p);
                    }
                }
            });
        }
    }

    private void error(SHARE_MEDIA p, String message) {
        Log.i(TAG, "share error " + p + ": " + message);
        if (listener != null) {
            listener.onError(p, new Throwable(message));
        }
    }
}
