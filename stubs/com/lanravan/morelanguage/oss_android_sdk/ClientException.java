/*
 * Stand-in for the Aliyun OSS Android client (vendored upstream; not served by any registry): a
 * local failure (unreadable file, no connection, timeout) before the service answered.
 */
package com.lanravan.morelanguage.oss_android_sdk;

public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
