/*
 * Carries one city entry as six plain fields, with name and code set at construction and the other
 * four left at their defaults until their setters run.
 */
package com.qk.zhiqin.bean;

/**
 * 用来处理 城市数据结构
 */
public class TrainCityBean {
    private String code;
    /**
     * hot and id are primitive ints, so they read 0 until set.
     */
    private int hot;
    private int id;
    private String jianPin;
    private String name;
    private String quanPin;

    /**
     * This is the only constructor, so the compiler adds no no-argument one; every instance starts
     * from a name and a code, and jianPin and quanPin stay null until set.
     */
    public TrainCityBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getHot() {
        return hot;
    }

    public int getId() {
        return id;
    }

    public String getJianPin() {
        return jianPin;
    }

    public String getName() {
        return name;
    }

    public String getQuanPin() {
        return quanPin;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJianPin(String jianPin) {
        this.jianPin = jianPin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuanPin(String quanPin) {
        this.quanPin = quanPin;
    }
}
