/*
 * Stand-in for the Aliyun OSS Android client (vendored upstream; not served by any registry):
 * connection and socket timeouts (ms), how many uploads run at once and how many times a failed
 * upload (I/O error or 5xx answer) is retried.
 */
package com.lanravan.morelanguage.oss_android_sdk;

public class ClientConfiguration {

    int connectionTimeout = 60 * 1000;
    int socketTimeout = 60 * 1000;
    int maxConcurrentRequest = 5;
    int maxErrorRetry = 2;

    public void setConnectionTimeout(int ms) {
        connectionTimeout = ms;
    }

    public void setSocketTimeout(int ms) {
        socketTimeout = ms;
    }

    public void setMaxConcurrentRequest(int max) {
        maxConcurrentRequest = max;
    }

    public void setMaxErrorRetry(int retries) {
        maxErrorRetry = retries;
    }
}
