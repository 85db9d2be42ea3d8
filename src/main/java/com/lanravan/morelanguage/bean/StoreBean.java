/*
 * Plain data holder for one shop goods, with five string fields and no logic. ShopDetialsBean
 * extends it and adds goodsImgs, so any field added or renamed here also changes that detail bean.
 */
package com.lanravan.morelanguage.bean;

/**
 * One goods of shop/index. goodsNums is the stock as an integer text.
 */
public class StoreBean {

    private String goodsId;
    private String goodsName;
    /**
     * Kept as text like the other fields, and nothing here checks its format, so code that needs a
     * number must parse it.
     */
    private String goodsPrice;
    /**
     * Null until a setter runs, so a caller that parses it as an integer must handle a missing
     * value.
     */
    private String goodsNums;
    private String goodsThumb;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsNums() {
        return goodsNums;
    }

    public void setGoodsNums(String goodsNums) {
        this.goodsNums = goodsNums;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public void setGoodsThumb(String goodsThumb) {
        this.goodsThumb = goodsThumb;
    }
}
