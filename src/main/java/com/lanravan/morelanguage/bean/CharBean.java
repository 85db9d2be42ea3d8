package com.lanravan.morelanguage.bean;

/**
 * One letter tile of the spelling drills. Built locally (never parsed from JSON); select marks a
 * tile that has been tapped into the answer row.
 */
public class CharBean {

    private String title;//一个字母
    private boolean select;//是否已选

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
