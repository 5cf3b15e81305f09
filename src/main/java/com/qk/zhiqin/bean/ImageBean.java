/*
 * Holds one image record as plain fields with getters and setters, plus a toString for logging.
 * The appurl, share and activity fields start as empty strings, while the other String and Object
 * fields start as null. Callers can read the former without a null check unless a setter has
 * stored null. Unlike the other beans in this package, it does not implement Serializable.
 */
package com.qk.zhiqin.bean;

public class ImageBean {

    private String appimg;
    private int deleted;
    private int id;
    private String img;
    private long inserttime;
    private String module;
    /**
     * param1 to param5 are typed Object, so any value can be stored and readers must cast to the
     * type they expect.
     */
    private Object param1;
    private Object param2;
    private Object param3;
    private Object param4;
    private Object param5;
    private String title;
    private long updatetime;
    private String url;
    /**
     * These five start as empty strings rather than null; passing null to their setters removes
     * that default.
     */
    private String appurl="";
    private String sharetitle="";
    private String sharecontent="";
    private String shareurl="";
    private String activityid="";

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    /**
     * The accessor pair is spelled getAppUrl and setAppUrl while the field is appurl, so code that
     * pairs accessors with fields by exact name sees two different spellings.
     */
    public String getAppUrl() {
        return appurl;
    }

    public void setAppUrl(String appurl) {
        this.appurl = appurl;
    }

    public String getAppimg() {
        return appimg;
    }

    public void setAppimg(String appimg) {
        this.appimg = appimg;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getInserttime() {
        return inserttime;
    }

    public void setInserttime(long inserttime) {
        this.inserttime = inserttime;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Object getParam1() {
        return param1;
    }

    public void setParam1(Object param1) {
        this.param1 = param1;
    }

    public Object getParam2() {
        return param2;
    }

    public void setParam2(Object param2) {
        this.param2 = param2;
    }

    public Object getParam3() {
        return param3;
    }

    public void setParam3(Object param3) {
        this.param3 = param3;
    }

    public Object getParam4() {
        return param4;
    }

    public void setParam4(Object param4) {
        this.param4 = param4;
    }

    public Object getParam5() {
        return param5;
    }

    public void setParam5(Object param5) {
        this.param5 = param5;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * Lists only the fields from appimg through url. appurl, sharetitle, sharecontent, shareurl
     * and activityid never appear in this output.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null img prints as img='null' while a
        // null param1 prints as param1=null.
        return "ImageBean{" +
                "appimg='" + appimg + '\'' +
                ", deleted=" + deleted +
                ", id=" + id +
                ", img='" + img + '\'' +
                ", inserttime=" + inserttime +
                ", module='" + module + '\'' +
                ", param1=" + param1 +
                ", param2=" + param2 +
                ", param3=" + param3 +
                ", param4=" + param4 +
                ", param5=" + param5 +
                ", title='" + title + '\'' +
                ", updatetime=" + updatetime +
                ", url='" + url + '\'' +
                '}';
    }
}
