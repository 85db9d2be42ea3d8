/*
 * Stand-in for the Umeng share SDK (not served by any registry): the share platforms the app
 * offers, each with the Chinese name shown in the stand-in's confirmation dialogs.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    SINA("新浪微博"),
    QQ("QQ");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    /** Name shown to the user, e.g. "微信". */
    public String getLabel() {
        return label;
    }
}
