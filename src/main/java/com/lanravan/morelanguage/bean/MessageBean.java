package com.lanravan.morelanguage.bean;

/**
 * One message of service/infoLists. courseId is set only on course messages; those rows get the
 * practise button.
 */
public class MessageBean {

    private String sysId;//消息ID
    private String title;
    private String descs;//摘要
    private String addtime;//时间
    private String courseId;//关联课程，可为空

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
