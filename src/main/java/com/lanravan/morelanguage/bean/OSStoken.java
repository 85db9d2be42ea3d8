/*
 * Holds temporary storage credentials that fastjson parses from the STS reply. Each field maps to
 * the capitalised key named in its @JSONField, and the getters and setters simply pass values
 * through. Every value stays text, including statusCode and expiration.
 */
package com.lanravan.morelanguage.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * STS credentials from /ossSts/sts.php. The reply uses the STS capitalised keys, hence the names.
 */
public class OSStoken {

    @JSONField(name = "StatusCode")
    private String statusCode;
    @JSONField(name = "AccessKeyId")
    private String accessKeyId;
    @JSONField(name = "AccessKeySecret")
    private String accessKeySecret;
    @JSONField(name = "SecurityToken")
    private String securityToken;
    /**
     * Kept as the raw reply string; nothing in this class parses it or checks it against the
     * clock.
     */
    @JSONField(name = "Expiration")
    private String expiration;

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * No setter validates or trims its value, so a reply that lacks a key leaves that field null.
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
