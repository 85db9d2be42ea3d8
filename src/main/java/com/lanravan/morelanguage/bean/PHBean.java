package com.lanravan.morelanguage.bean;

import java.util.List;

/**
 * Ranking reply of users/ranking: my is the current user's own row, lists the ranked users of the
 * page (the first three of page 1 go on the podium).
 */
public class PHBean {

    private MyBean my;
    private List<ListsBean> lists;

    public MyBean getMy() {
        return my;
    }

    public void setMy(MyBean my) {
        this.my = my;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * The current user's row: num is the rank, money the coins.
     */
    public static class MyBean {

        private String uname;
        private String faces;//头像
        private String money;//金币
        private String num;//名次

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getFaces() {
            return faces;
        }

        public void setFaces(String faces) {
            this.faces = faces;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * One ranked user, same keys as MyBean.
     */
    public static class ListsBean extends MyBean {
    }
}
