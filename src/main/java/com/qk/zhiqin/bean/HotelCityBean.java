/*
 * Describes one city with a code, a name and several String flags and spellings, the latter filled
 * in through setters after construction.
 */
package com.qk.zhiqin.bean;

public class HotelCityBean {

    /**
     * Fields are capitalized, so the constructor and setters assign them without this.
     */
    private String Code;
    private String Name;
    private String IsDomc;
    private String IsHot;
    private String IsShow;
    private String JianPin;
    private String QuanPin;

    /**
     * The only constructor, so callers must pass name first and code second, the reverse of the
     * field order; IsDomc, IsHot, IsShow, JianPin and QuanPin stay null until their setters run.
     */
    public HotelCityBean(String name, String code) {
        Name = name;
        Code = code;
    }

    public String getCode() {
        return Code;
    }

    public String getIsDomc() {
        return IsDomc;
    }

    public String getIsHot() {
        return IsHot;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getJianPin() {
        return JianPin;
    }

    public String getName() {
        return Name;
    }

    public String getQuanPin() {
        return QuanPin;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setIsDomc(String isDomc) {
        IsDomc = isDomc;
    }

    public void setIsHot(String isHot) {
        IsHot = isHot;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    public void setJianPin(String jianPin) {
        JianPin = jianPin;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setQuanPin(String quanPin) {
        QuanPin = quanPin;
    }
}
