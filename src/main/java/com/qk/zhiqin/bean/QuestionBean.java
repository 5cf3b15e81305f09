/*
 * Stores one question record: an id, a name, content, an images string, type and deleted values as
 * ints, insert and update times as longs, and five untyped param slots. Setters come first and
 * getters after. Each one is a plain field write or read with no checks.
 */
package com.qk.zhiqin.bean;

public class QuestionBean {
    private String content;
    /**
     * Any int is accepted; this class gives no meaning to particular values.
     */
    private int deleted;
    private int id;
    private String images;
    /**
     * Both times are longs; this class defines no unit or epoch for them.
     */
    private long inserttime;
    private String name;
    /**
     * The param slots are typed Object, so callers must cast what they read back. A cast to the
     * wrong type fails with ClassCastException at the caller, not here.
     */
    private Object param1;
    private Object param2;
    private Object param3;
    private Object param4;
    private Object param5;
    private int type;
    private long updatetime;

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setInserttime(long inserttime) {
        this.inserttime = inserttime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParam1(Object param1) {
        this.param1 = param1;
    }

    public void setParam2(Object param2) {
        this.param2 = param2;
    }

    public void setParam3(Object param3) {
        this.param3 = param3;
    }

    public void setParam4(Object param4) {
        this.param4 = param4;
    }

    public void setParam5(Object param5) {
        this.param5 = param5;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getContent() {
        return content;
    }

    public int getDeleted() {
        return deleted;
    }

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public long getInserttime() {
        return inserttime;
    }

    public String getName() {
        return name;
    }

    public Object getParam1() {
        return param1;
    }

    public Object getParam2() {
        return param2;
    }

    public Object getParam3() {
        return param3;
    }

    public Object getParam4() {
        return param4;
    }

    public Object getParam5() {
        return param5;
    }

    public int getType() {
        return type;
    }

    public long getUpdatetime() {
        return updatetime;
    }
}
