/*
 * Carries one course together with the user's progress. Parsing fills it through the setters, and
 * screens read it through the getters. Every field except yesWordIds is text, so callers must
 * parse numbers such as speed or stars themselves and handle null.
 */
package com.lanravan.morelanguage.bean;

import java.util.ArrayList;

/**
 * One course of course/index with the user's progress. speed, s1, s2 and stars are integer texts;
 * yesWordIds must stay an ArrayList, it goes into putStringArrayListExtra.
 */
public class ProjectBean {

    private String courseId;
    private String title;
    private String unit;
    private String grade;
    private String nums;//单词数
    /**
     * Stored as text, for example "75"; nothing here enforces the 0-100 range.
     */
    private String speed;//进度 0-100
    private String stars;//0-3
    private String isLock;//1 = 锁定
    private String s1;//步骤
    private String s2;//单词位置
    private ArrayList<String> yesWordIds;//测试错词

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this bean. The value is
     * null if it was never set.
     */
    public ArrayList<String> getYesWordIds() {
        return yesWordIds;
    }

    /**
     * Keeps the list that is passed in, not a copy of it.
     */
    public void setYesWordIds(ArrayList<String> yesWordIds) {
        this.yesWordIds = yesWordIds;
    }
}
