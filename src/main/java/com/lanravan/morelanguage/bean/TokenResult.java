/*
 * Carries a response made of twelve text fields: a status and message, version details, an Android
 * download link, per-platform open flags, a force flag, a guide image and a visitor flag. Every
 * field is a String, the yes/no ones included, so the class does no boolean parsing. Whatever text
 * is set is what the getter returns, and an unset field reads as null.
 */
package com.lanravan.morelanguage.bean;

public class TokenResult {

    private String status;
    private String msg;
    private String versionIOS;
    private String versionShow;
    /**
     * Separate from versionIOS and versionShow. The three version strings are independent, and
     * none is derived from another here.
     */
    private String version;
    private String versionCont;
    private String appAndroidUrl;
    /**
     * Kept as text rather than boolean, like isIosOpen, isForce and isVisitor. Turning it into a
     * yes or no is left to whoever reads this object.
     */
    private String isAndroidOpen;//是否开启不能
    private String isIosOpen;
    private String isForce;//是否强制更新
    private String guideImage;
    private String isVisitor;

    public String getIsVisitor() {
        return isVisitor;
    }

    public void setIsVisitor(String isVisitor) {
        this.isVisitor = isVisitor;
    }

    public String getGuideImage() {
        return guideImage;
    }

    public void setGuideImage(String guideImage) {
        this.guideImage = guideImage;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public String getIsIosOpen() {
        return isIosOpen;
    }

    public void setIsIosOpen(String isIosOpen) {
        this.isIosOpen = isIosOpen;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionIOS() {
        return versionIOS;
    }

    public void setVersionIOS(String versionIOS) {
        this.versionIOS = versionIOS;
    }

    public String getVersionShow() {
        return versionShow;
    }

    public void setVersionShow(String versionShow) {
        this.versionShow = versionShow;
    }

    public String getVersionCont() {
        return versionCont;
    }

    public void setVersionCont(String versionCont) {
        this.versionCont = versionCont;
    }

    public String getAppAndroidUrl() {
        return appAndroidUrl;
    }

    public void setAppAndroidUrl(String appAndroidUrl) {
        this.appAndroidUrl = appAndroidUrl;
    }

    public String getIsAndroidOpen() {
        return isAndroidOpen;
    }

    public void setIsAndroidOpen(String isAndroidOpen) {
        this.isAndroidOpen = isAndroidOpen;
    }
}
