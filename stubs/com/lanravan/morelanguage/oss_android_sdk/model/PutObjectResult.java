/*
 * Stand-in for the Aliyun OSS Android client (vendored upstream; not served by any registry): the
 * answer to a successful upload: HTTP status, the object's ETag (header "ETag", quotes removed)
 * and the request id (header "x-oss-request-id"); missing headers read as "".
 */
package com.lanravan.morelanguage.oss_android_sdk.model;

public class PutObjectResult {

    private final int statusCode;
    private final String eTag;
    private final String requestId;

    public PutObjectResult(int statusCode, String eTag, String requestId) {
        this.statusCode = statusCode;
        this.eTag = eTag == null ? "" : eTag;
        this.requestId = requestId == null ? "" : requestId;
    }

    public String getETag() {
        return eTag;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "PutObjectResult[status=" + statusCode + " ETag=" + eTag + " requestId=" + requestId + "]";
    }
}
