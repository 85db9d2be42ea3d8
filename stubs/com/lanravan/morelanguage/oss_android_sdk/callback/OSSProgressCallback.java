/*
 * Stand-in for the Aliyun OSS Android client (vendored upstream; not served by any registry): upload
 * progress, reported on the upload thread as bytes sent so far out of the total.
 */
package com.lanravan.morelanguage.oss_android_sdk.callback;

public interface OSSProgressCallback<T> {

    void onProgress(T request, long currentSize, long totalSize);
}
