/*
 * Plain data holder for one looked-up word, with four string fields and no logic.
 */
package com.lanravan.morelanguage.bean;

/**
 * Word looked up by course/word: the word, its pronunciation line, meaning and audio URL.
 */
public class WordSearchBean {

    private String name;
    private String alias;
    private String chinese;
    /**
     * A URL string. Mp3PlayerUtils.play accepts such a URL and returns without playing when it is
     * null or empty.
     */
    private String mp3;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }
}
