/*
 * Plain data holder for one redemption record: six string fields with no validation. Callers do
 * all the reading of what the values mean.
 */
package com.lanravan.morelanguage.bean;

/**
 * One redemption of shop/buyLogList. isStatus "1" means delivered.
 */
public class StoreHistoryBean {

    private String logId;
    private String goodsName;
    private String goodsThumb;
    /**
     * Kept as text, and nothing here converts it to a number.
     */
    private String price;
    /**
     * Stored exactly as given, with no parsing into a date.
     */
    private String addtime;
    /**
     * Held as a string, so a delivered check compares it with the text "1", not with a number.
     */
    private String isStatus;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public void setGoodsThumb(String goodsThumb) {
        this.goodsThumb = goodsThumb;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(String isStatus) {
        this.isStatus = isStatus;
    }
}
