package com.lanravan.morelanguage.bean;

/**
 * One grade of the course/gradeList reply. search is the grade name that becomes the current grade,
 * speed an integer percent text, isCheck "1" for the user's own grade.
 */
public class GradeBean {

    private String search;//年级名称
    private String speed;//完成百分比
    private String isCheck;//1 = 当前年级

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }
}
