/*
 * Stand-in for the haitao common utils library (not served by any registry): logging shortcut.
 * e(String) writes an error-level line with tag "AppLog" through android.util.Log.
 */
package org.haitao.common.utils;

import android.util.Log;

public class AppLog {

    private static final String TAG = "AppLog";

    public static void e(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }
}
