package com.lanravan.morelanguage.bean;

import java.util.List;

/**
 * One month group of users/accountLog: name is the month label, list its entries.
 */
public class MoneyHistoryBean {

    private String name;//月份
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One coin account entry: title the reason, money the signed amount text ("+5", "-100"),
     * addtime the time text.
     */
    public static class ListBean {

        private String title;
        private String money;
        private String addtime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
