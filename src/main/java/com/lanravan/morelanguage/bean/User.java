/*
 * Represents one user's profile as twenty-three text fields plus three lists: grade choices, share
 * images and honor tiers. User and its nested HonorArrBean both implement Serializable, so a whole
 * User, honor list included, can go through Java object serialization. That also requires the List
 * objects held here to be serializable. Getters hand back the stored references, lists included,
 * so changing a returned list changes this User's state.
 */
package com.lanravan.morelanguage.bean;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    private String token;
    /**
     * Numeric-looking values such as suppMoney, days, doneWord, unlockWordNum, todayTotal and
     * readInfoCount are all Strings. No parsing happens here, so a caller doing arithmetic must
     * convert them and handle null or non-numeric text itself.
     */
    private String suppMoney;
    private String grade;
    private String days;
    private String otherName;
    private String doneWord;
    private String faces;
    private String uname;
    private String unlockWordNum;
    private String wxOpenId;
    private String sex;
    private String mobile;
    private String language;
    /**
     * Permission-style flags like this one and allowUpdateGrade are text, not boolean, so their
     * meaning depends on the exact string a caller sets.
     */
    private String allowUpdateMobile;
    private String liyu;
    private String uuid;
    private String languageKey;
    private String todayTotal;
    private String hostTel;
    private String bindWxImage;
    private String readInfoCount;
    private String allowUpdateGrade;
    /**
     * Null until setGradeArr runs; the getter does not substitute an empty list.
     */
    private List<String> gradeArr;
    private List<String> shareImg;
    /**
     * Each entry is an HonorArrBean, which is itself Serializable, so serializing a User does not
     * fail on this list's elements.
     */
    private List<HonorArrBean> honorArr;
    private String wxImage;

    public String getToken() {
        return token;
    }

    /**
     * Replaces the stored token outright; null is accepted and later read back as null.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getAllowUpdateGrade() {
        return allowUpdateGrade;
    }

    public void setAllowUpdateGrade(String allowUpdateGrade) {
        this.allowUpdateGrade = allowUpdateGrade;
    }

    public String getBindWxImage() {
        return bindWxImage;
    }

    public void setBindWxImage(String bindWxImage) {
        this.bindWxImage = bindWxImage;
    }

    public String getTodayTotal() {
        return todayTotal;
    }

    public void setTodayTotal(String todayTotal) {
        this.todayTotal = todayTotal;
    }

    public List<String> getShareImg() {
        return shareImg;
    }

    public void setShareImg(List shareImg) {
        this.shareImg = shareImg;
    }

    public String getHostTel() {
        return hostTel;
    }

    public void setHostTel(String hostTel) {
        this.hostTel = hostTel;
    }

    public String getWxImage() {
        return wxImage;
    }

    public void setWxImage(String wxImage) {
        this.wxImage = wxImage;
    }

    public String getReadInfoCount() {
        return readInfoCount;
    }

    public void setReadInfoCount(String readInfoCount) {
        this.readInfoCount = readInfoCount;
    }

    public List<String> getGradeArr() {
        return gradeArr;
    }

    public void setGradeArr(List<String> gradeArr) {
        this.gradeArr = gradeArr;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUnlockWordNum() {
        return unlockWordNum;
    }

    public void setUnlockWordNum(String unlockWordNum) {
        this.unlockWordNum = unlockWordNum;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAllowUpdateMobile() {
        return allowUpdateMobile;
    }

    public void setAllowUpdateMobile(String allowUpdateMobile) {
        this.allowUpdateMobile = allowUpdateMobile;
    }

    public String getLiyu() {
        return liyu;
    }

    public void setLiyu(String liyu) {
        this.liyu = liyu;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public String getSuppMoney() {
        return suppMoney;
    }

    public void setSuppMoney(String suppMoney) {
        this.suppMoney = suppMoney;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getDoneWord() {
        return doneWord;
    }

    public void setDoneWord(String doneWord) {
        this.doneWord = doneWord;
    }

    public String getFaces() {
        return faces;
    }

    public void setFaces(String faces) {
        this.faces = faces;
    }

    public List<HonorArrBean> getHonorArr() {
        return honorArr;
    }

    public void setHonorArr(List<HonorArrBean> honorArr) {
        this.honorArr = honorArr;
    }

    /**
     * Describes one honor tier with a name, an int icon value and min and max bounds kept as text.
     * No check ties min to max, so a tier where min exceeds max, or where either is null, is
     * stored without complaint.
     */
    public static class HonorArrBean implements Serializable {

        private String name;
        /**
         * The only primitive field here. When never set it reads 0, not null, so an entry with no
         * icon cannot be told apart from one given 0.
         */
        private int ico;
        private String word;
        /**
         * Bounds are Strings, and comparing them as text would put "10" before "9". Convert them
         * to numbers before testing a value against the range.
         */
        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public int getIco() {
            return ico;
        }

        public void setIco(int ico) {
            this.ico = ico;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
