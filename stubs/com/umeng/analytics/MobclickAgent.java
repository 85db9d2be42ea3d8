/*
 * Stand-in for the Umeng analytics SDK (not served by any registry): no statistics service is
 * reached. onResume/onPause time each screen visit and log it under tag "Umeng"
 * ("onPause MainActivity after 1234 ms").
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.WeakHashMap;

public class MobclickAgent {

    private static final String TAG = "Umeng";
    private static final WeakHashMap<Context, Long> resumedAt = new WeakHashMap<Context, Long>();

    public static synchronized void onResume(Context context) {
        resumedAt.put(context, SystemClock.elapsedRealtime());
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static synchronized void onPause(Context context) {
        Long start = resumedAt.remove(context);
        long ms = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        Log.i(TAG, "onPause " + context.getClass().getSimpleName() + " after " + ms + " ms");
    }
}
