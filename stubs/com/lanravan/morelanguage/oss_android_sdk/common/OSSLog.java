/*
 * Stand-in for the Aliyun OSS Android client (vendored upstream; not served by any registry): the
 * client's debug log switch. Once enableLog() ran, OSSClient logs each upload step under tag
 * "OSS".
 */
package com.lanravan.morelanguage.oss_android_sdk.common;

import android.util.Log;

public class OSSLog {

    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void logD(String msg) {
        if (enabled) {
            Log.d("OSS", msg);
        }
    }
}
