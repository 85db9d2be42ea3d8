/*
 * Stand-in for the Aliyun OSS Android client (vendored upstream; not served by any registry): the
 * outcome of an async request, called once on the upload thread (not the main thread). On
 * failure exactly one of the two exceptions is non-null.
 */
package com.lanravan.morelanguage.oss_android_sdk.callback;

import com.lanravan.morelanguage.oss_android_sdk.ClientException;
import com.lanravan.morelanguage.oss_android_sdk.ServiceException;

public interface OSSCompletedCallback<T1, T2> {

    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
