package com.lanravan.morelanguage.bean;

public class USinfo {

    private String copyright;
    private String weixin;
    private Ads1Bean ads1;
    private String version;
    /**
     * Kept alongside version as separate text; nothing here compares or orders the two.
     */
    private String versionIOS;
    private Ads2Bean ads2;

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public Ads1Bean getAds1() {
        return ads1;
    }

    public void setAds1(Ads1Bean ads1) {
        this.ads1 = ads1;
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

    public Ads2Bean getAds2() {
        return ads2;
    }

    public void setAds2(Ads2Bean ads2) {
        this.ads2 = ads2;
    }

    /**
     * Static nested type, so it holds no reference to a USinfo and can be created on its own.
     * Ads2Bean has the same two fields but is a separate type, so an Ads1Bean cannot be passed to
     * setAds2.
     */
    public static class Ads1Bean {

        private String title;
        private String descs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }
    }

    public static class Ads2Bean {

        private String title;
        private String descs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }
    }
}
