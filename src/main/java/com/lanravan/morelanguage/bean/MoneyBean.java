package com.lanravan.morelanguage.bean;

/**
 * Reward reply of actSaveAccount, actSaveCourseLog and actDropError. money is an integer text ("0"
 * when nothing was given), desc the reason shown with it.
 */
public class MoneyBean {

    private String money;
    private String desc;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
