package com.lanravan.morelanguage.event;

/**
 * Event object posted on EventBus. state picks which subscriber reacts, and message is an optional
 * payload that stays null unless setMessage is called.
 */
public class EventBuss {

    /**
     * These codes are public static; the ones used as switch labels are final, the others can
     * be reassigned at runtime, which changes what every subscriber compares against.
     */
    public static int REFRESH_USER = 1;//刷新个人信息
    public static int LOGIN_OUT = 2;//登陆过期
    public static int LOGINSUCCESS = 3;//登陆成功

    public static final int REFRESH_FRGAMENT1 = 4;//刷新fragment1
    public static int SHOWBUTTON = 5;//显示按钮布局
    public static int NEXTFRAGMENT = 6;//下一个fragment1
    public static int NEXTFRAGMENT1 = 7;//下一个练习题
    public static final int REFRESH_TWST = 8;//刷新两个fragment
    public static int UPLEARNSPEED = 9;//更新当前单词书的学习进度
    public static int REFRESH_FRGAMENT2 = 10;//首页中的九宫图刷新
    public static int REFRESH_FRGAMENT3 = 11;//练习题步骤中的刷新
    public static final int REFRESH_FRGAMENT4 = 12;//单词测试完成娜
    /**
     * 18 sits out of numeric order. Codes are matched only by value, so a new code must not reuse
     * an existing number.
     */
    public static int REFRESH_FRGAMENT5 = 18;//单词认之间进度更新
    public static int TOWRONGWORDS = 13;//去错词本
    public static int REFRESH_STORES = 14;//刷新词仓
    public static int REFRESH_WRONGWORDS = 15;//刷新错词
    public static int REFRESH_COLLECT = 16;//刷新收藏
    public static int REFRESH_HOMEDATA = 17;//刷新首页的总界面
    public static int REFRESH_THREE1 = 19;//刷新three界面中的fragment
    public static int REFRESH_THREE2 = 20;//刷新three界面中的fragment
    public static int REFRESH_THREE3 = 21;//刷新three界面中的fragment
    public static int NEXTFRAGMENT3 = 22;//刷新three界面中的fragment下一步
    public static int NEXTFRAGMENT4 = 23;//刷新three界面中的fragment下一步
    public static int NEXTFRAGMENT5 = 24;//刷新three界面中的fragment下一步

    public static int REFRESH_WORDDETIAL = 25;//刷新单词详情
    public static int REFRESH_REMENBER = 26;//在大单词跟新记住按钮状态
    public static int TESTALLCOMPLELECT = 27;//测试所有的类型返回结果
    public static int NOTIFYMESSAGENUM = 28;//通知消息界面
    private Object message;
    private int state;

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public EventBuss(int state) {
        super();
        this.state = state;
    }

}
