/*
 * Holds a passenger name, card type and number, a bank id and three preset text values, and only
 * stores and returns them.
 */
package com.qk.zhiqin.bean;

public class CivilServant {

    private String pasrname;
    private String pascardtypeid;
    private String pascardno;
    private String bankId;
    /**
     * Starts as a fixed preset string, while isShowCheckCode and despName start empty and the
     * first four fields start null. A new instance therefore has these three non-null before any
     * setter runs.
     */
    private String textCode="10013";
    private String isShowCheckCode="";
    private String despName="";

    public String getPasrname() {
        return pasrname;
    }

    public void setPasrname(String pasrname) {
        this.pasrname = pasrname;
    }

    public String getPascardtypeid() {
        return pascardtypeid;
    }

    public void setPascardtypeid(String pascardtypeid) {
        this.pascardtypeid = pascardtypeid;
    }

    public String getPascardno() {
        return pascardno;
    }

    public void setPascardno(String pascardno) {
        this.pascardno = pascardno;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getTextCode() {
        return textCode;
    }

    public void setTextCode(String textCode) {
        this.textCode = textCode;
    }

    public String getIsShowCheckCode() {
        return isShowCheckCode;
    }

    public void setIsShowCheckCode(String isShowCheckCode) {
        this.isShowCheckCode = isShowCheckCode;
    }

    public String getDespName() {
        return despName;
    }

    public void setDespName(String despName) {
        this.despName = despName;
    }
}
