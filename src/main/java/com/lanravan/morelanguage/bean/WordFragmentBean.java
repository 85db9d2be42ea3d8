/*
 * Models one word entry with twelve text fields, such as mp3, chinese, wordId and alias, plus a
 * list of example sentences, each with its own translation, URL and word list. A boolean isSelect
 * flag sits beside the String fields and defaults to false. toString prints every field, which
 * makes an entry readable in logs. Both this class and SentenceBean are Serializable, so an entry
 * and its sentences can be serialized as one object.
 */
package com.lanravan.morelanguage.bean;

import java.io.Serializable;
import java.util.List;

public class WordFragmentBean implements Serializable {
    private boolean isSelect;

    private String mp3;
    private String chinese;
    private String color;
    private String enUrl;
    private String thumb;
    private String wordId;
    private String name;
    private String mp3Cn;
    private String enName;
    /**
     * Collection state is text, not boolean like isSelect above, so its value is whatever string
     * was set.
     */
    private String isCollection;
    private String addtime;
    private String alias;

    /**
     * The getter is named isSelect and the setter setSelect, so bean-style tools see this property
     * as select rather than isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public String toString() {
        // Null fields appear as the word null. The sentence list is printed through List.toString,
        // and SentenceBean does not override toString, so each element shows as its class name and
        // hash code rather than its text.
        return "WordFragmentBean{" +
                "isSelect=" + isSelect +
                ", mp3='" + mp3 + '\'' +
                ", chinese='" + chinese + '\'' +
                ", color='" + color + '\'' +
                ", enUrl='" + enUrl + '\'' +
                ", thumb='" + thumb + '\'' +
                ", wordId='" + wordId + '\'' +
                ", name='" + name + '\'' +
                ", mp3Cn='" + mp3Cn + '\'' +
                ", enName='" + enName + '\'' +
                ", isCollection='" + isCollection + '\'' +
                ", addtime='" + addtime + '\'' +
                ", alias='" + alias + '\'' +
                ", sentence=" + sentence +
                '}';
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getEnUrl() {
        return enUrl;
    }

    public void setEnUrl(String enUrl) {
        this.enUrl = enUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMp3Cn() {
        return mp3Cn;
    }

    public void setMp3Cn(String mp3Cn) {
        this.mp3Cn = mp3Cn;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public List<SentenceBean> getSentence() {
        return sentence;
    }

    public void setSentence(List<SentenceBean> sentence) {
        this.sentence = sentence;
    }

    /**
     * Declared after its accessors; placement does not matter. It stays null until setSentence
     * runs, and in that case toString prints sentence=null.
     */
    private List<SentenceBean> sentence;


    /**
     * Static nested type holding one example: the sentence text, a translation, a URL and its
     * words as a list. It must stay Serializable, or serializing a WordFragmentBean with a
     * non-empty sentence list fails with NotSerializableException.
     */
    public static class SentenceBean implements Serializable {

        private String sentence;
        private String sentenceCn;
        private String sentenceUrl;
        private List<String> sentenceWord;

        public String getSentence() {
            return sentence;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }

        public String getSentenceCn() {
            return sentenceCn;
        }

        public void setSentenceCn(String sentenceCn) {
            this.sentenceCn = sentenceCn;
        }

        public String getSentenceUrl() {
            return sentenceUrl;
        }

        public void setSentenceUrl(String sentenceUrl) {
            this.sentenceUrl = sentenceUrl;
        }

        public List<String> getSentenceWord() {
            return sentenceWord;
        }

        public void setSentenceWord(List<String> sentenceWord) {
            this.sentenceWord = sentenceWord;
        }
    }
}
