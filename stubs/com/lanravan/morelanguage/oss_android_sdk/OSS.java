/*
 * Stand-in for the Aliyun OSS Android client (vendored upstream; not served by any registry): the
 * object storage operations the app uses.
 */
package com.lanravan.morelanguage.oss_android_sdk;

import com.lanravan.morelanguage.oss_android_sdk.callback.OSSCompletedCallback;
import com.lanravan.morelanguage.oss_android_sdk.model.PutObjectRequest;
import com.lanravan.morelanguage.oss_android_sdk.model.PutObjectResult;

public interface OSS {

    /** Uploads on a background thread and reports there through the callback. */
    void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);
}
