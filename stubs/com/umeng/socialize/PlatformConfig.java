/*
 * Stand-in for the Umeng share SDK (not served by any registry): the platform app keys. No
 * platform is contacted, so the keys are only logged (tag "UMShare", ids only, never secrets).
 */
package com.umeng.socialize;

import android.util.Log;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
        Log.i("UMShare", "setWeixin appId=" + appId);
    }

    public static void setQQZone(String appId, String appKey) {
        Log.i("UMShare", "setQQZone appId=" + appId);
    }
}
