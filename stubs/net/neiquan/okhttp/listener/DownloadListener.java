/*
 * Stand-in for the neiquan okhttp helper library (not served by any registry): the listener type
 * of OkHttpUtils.download. The app only passes it through (NetUtils.downFile; the update APK in
 * SettingActiviity is fetched with HttpURLConnection instead) and calls none of its members, so it
 * declares none and a download writes no file.
 */
package net.neiquan.okhttp.listener;

public interface DownloadListener {
}
