/*
 * Plain holder with two text fields, name and desc, used for each entry of the word list replies.
 * Nothing here validates them.
 */
package com.lanravan.morelanguage.bean;

/**
 * One entry of users/wordLists and users/wordLangLists.
 */
public class WordBean {

    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
