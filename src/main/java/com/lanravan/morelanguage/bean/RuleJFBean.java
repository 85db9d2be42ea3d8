package com.lanravan.morelanguage.bean;

import java.util.List;

/**
 * Reply of shop/goldDesc: rule lists how coins are earned, desc how they are used.
 */
public class RuleJFBean {

    private List<DescBean> desc;
    private List<RuleBean> rule;

    public List<DescBean> getDesc() {
        return desc;
    }

    public void setDesc(List<DescBean> desc) {
        this.desc = desc;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public void setRule(List<RuleBean> rule) {
        this.rule = rule;
    }

    /**
     * One way to earn coins: title the action, money the amount text.
     */
    public static class RuleBean {

        private String title;
        private String money;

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
    }

    /**
     * One paragraph of the usage notes: a title and its text.
     */
    public static class DescBean {

        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
