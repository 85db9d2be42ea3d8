/*
 * Holds one game entry as seven text properties, each with a plain getter and setter. No method
 * validates, converts or copies anything, so a null or empty value is stored and returned exactly
 * as given.
 */
package com.lanravan.morelanguage.bean;

public class GameBean {

    private String title;//游戏名称
    private String adsId;//游戏ID
    private String simg;//游戏图片
    private String isUrlType;
    private String isValue;
    private String descs;

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getIsValue() {
        return isValue;
    }

    public void setIsValue(String isValue) {
        this.isValue = isValue;
    }

    public String getIsUrlType() {
        return isUrlType;
    }

    public void setIsUrlType(String isUrlType) {
        this.isUrlType = isUrlType;
    }

    public String getSimg() {
        return simg;
    }

    public void setSimg(String simg) {
        this.simg = simg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared after the accessors above. Field order has no effect in Java, so getUrl and setUrl
     * use it like the other fields.
     */
    private String url;//游戏链接地址
}
