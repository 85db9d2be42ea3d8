package com.lanravan.morelanguage.bean;

/**
 * Local unlock counter per grade, kept as a JSON list in SharedPreferences under "LockBean".
 */
public class LockBean {

    private String grade;
    private int num;//已解锁次数

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
