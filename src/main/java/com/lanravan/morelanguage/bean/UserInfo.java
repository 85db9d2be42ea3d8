/*
 * Plain data holder for the profile reply: eleven string fields, each with a getter and a setter,
 * and no validation or conversion. Nothing here changes a value after it has been set.
 */
package com.lanravan.morelanguage.bean;

/**
 * Profile reply of users/profile, shown read-only on the personal screen.
 */
public class UserInfo {

    private String faces;
    /**
     * Set separately from otherNameValue, and nothing here keeps the two in step.
     */
    private String otherName;
    private String uname;
    private String otherNameValue;
    /**
     * Held as text, so any mapping to a display label is left to the caller.
     */
    private String sex;
    private String language;
    private String grade;
    private String classes;
    /**
     * Stored as received; RegexValidateUtil.checkCellphone is not applied here.
     */
    private String mobile;
    /**
     * Plain text rather than a date type, so no format is enforced.
     */
    private String birthday;
    private String sfzCode;

    public String getFaces() {
        return faces;
    }

    public void setFaces(String faces) {
        this.faces = faces;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getOtherNameValue() {
        return otherNameValue;
    }

    public void setOtherNameValue(String otherNameValue) {
        this.otherNameValue = otherNameValue;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSfzCode() {
        return sfzCode;
    }

    public void setSfzCode(String sfzCode) {
        this.sfzCode = sfzCode;
    }
}
