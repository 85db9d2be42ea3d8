package com.lanravan.morelanguage.bean;

import java.util.List;

/**
 * Goods detail of shop/view: a shop item's fields plus goodsImgs, which feeds the banner.
 */
public class ShopDetialsBean extends StoreBean {

    private List<String> goodsImgs;

    public List<String> getGoodsImgs() {
        return goodsImgs;
    }

    public void setGoodsImgs(List<String> goodsImgs) {
        this.goodsImgs = goodsImgs;
    }
}
