/*
 * Stand-in for the JPush SDK (not served by any registry): a push service cannot be had here, so
 * each call is logged with android.util.Log under tag "JPush" ("setDebugMode true",
 * "init <package>", "setAlias seq=1 alias=abc"; an empty alias is the app's logout) and the
 * current alias is kept in memory.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPush";
    private static boolean debug;
    private static String alias = "";

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
        Log.i(TAG, "setDebugMode " + debugMode);
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + (context == null ? "null" : context.getPackageName()));
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias == null ? "" : newAlias;
        Log.i(TAG, "setAlias seq=" + sequence + " alias=" + alias);
        if (debug) {
            Log.d(TAG, "alias is now " + (alias.isEmpty() ? "cleared" : "set"));
        }
    }
}
