/*
 * Stand-in for the Aliyun OSS Android client (vendored upstream; not served by any registry): where
 * OSSClient takes the credentials for each request.
 */
package com.lanravan.morelanguage.oss_android_sdk.common.auth;

public interface OSSCredentialProvider {

    String getAccessKeyId();

    String getAccessKeySecret();

    /** STS security token, or null/"" for long-term keys. */
    String getSecurityToken();
}
