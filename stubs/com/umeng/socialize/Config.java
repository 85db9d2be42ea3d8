/*
 * Stand-in for the Umeng share SDK (not served by any registry): global share settings. When
 * isNeedAuth is true, UMShareAPI.getPlatformInfo asks for authorisation every time.
 */
package com.umeng.socialize;

public class Config {

    public static boolean isNeedAuth;
}
