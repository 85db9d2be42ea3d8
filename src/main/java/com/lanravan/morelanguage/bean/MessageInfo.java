package com.lanravan.morelanguage.bean;

/**
 * One message category of service/myInfos. type "1" course, "2" notice, "3" system; count is the
 * unread number as an integer text.
 */
public class MessageInfo {

    private String type;
    private String title;
    private String descs;
    private String count;//未读数

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
