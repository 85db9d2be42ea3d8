/*
 * Stand-in for the neiquan okhttp helper library (not served by any registry): the listener type
 * of OkHttpUtils.postFile. The app only passes it through (NetUtils.norPostFile) and calls none of
 * its members, so it declares none.
 */
package net.neiquan.okhttp.listener;

public interface UploadListener {
}
