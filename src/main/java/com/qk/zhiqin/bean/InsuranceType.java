/*
 * Holds one insurance product type: name, code, type code, age and date text, buy and sale prices,
 * content text, timestamps, a deleted flag and five params. It implements Serializable with a
 * fixed version id. Its methods only store, return or print the values they are given.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class InsuranceType implements Serializable {
    /**
     * Set to 1 like Insurance; each class's id is compared only with data serialized from that
     * same class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id, instype and deleted are Integer wrappers that read null until set, so unboxing them to
     * int throws NullPointerException.
     */
    private Integer id;

    private String insname;

    private String inscode;

    private Integer instype;

    /**
     * insage and insdate are free text with no parsing or range check here.
     */
    private String insage;

    private String insdate;

    /**
     * A margin such as saleprice.subtract(buyprice) gives 2.50 for 12.50 and 10.00. Either price
     * left unset is null, and the call then throws NullPointerException.
     */
    private BigDecimal buyprice;

    private BigDecimal saleprice;

    private String insconent;

    private String inserttime;

    private String updatetime;

    private Integer deleted;

    private String param1;

    private String param2;

    private String param3;

    private String param4;

    private String param5;

    public BigDecimal getBuyprice() {
        return buyprice;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public Integer getId() {
        return id;
    }

    public String getInsage() {
        return insage;
    }

    public String getInscode() {
        return inscode;
    }

    public String getInsconent() {
        return insconent;
    }

    public String getInsdate() {
        return insdate;
    }

    public String getInserttime() {
        return inserttime;
    }

    public String getInsname() {
        return insname;
    }

    public Integer getInstype() {
        return instype;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public String getParam4() {
        return param4;
    }

    public String getParam5() {
        return param5;
    }

    public BigDecimal getSaleprice() {
        return saleprice;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setBuyprice(BigDecimal buyprice) {
        this.buyprice = buyprice;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInsage(String insage) {
        this.insage = insage;
    }

    public void setInscode(String inscode) {
        this.inscode = inscode;
    }

    public void setInsconent(String insconent) {
        this.insconent = insconent;
    }

    public void setInsdate(String insdate) {
        this.insdate = insdate;
    }

    public void setInserttime(String inserttime) {
        this.inserttime = inserttime;
    }

    public void setInsname(String insname) {
        this.insname = insname;
    }

    public void setInstype(Integer instype) {
        this.instype = instype;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public void setSaleprice(BigDecimal saleprice) {
        this.saleprice = saleprice;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }


    /**
     * Prints all 17 instance fields in declaration order. Integer and BigDecimal values print
     * bare, while strings are quoted, so an unset insname shows as insname='null'.
     */
    @Override
    public String toString() {
        return "InsuranceType{" +
                "id=" + id +
                ", insname='" + insname + '\'' +
                ", inscode='" + inscode + '\'' +
                ", instype=" + instype +
                ", insage='" + insage + '\'' +
                ", insdate='" + insdate + '\'' +
                ", buyprice=" + buyprice +
                ", saleprice=" + saleprice +
                ", insconent='" + insconent + '\'' +
                ", inserttime='" + inserttime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", deleted=" + deleted +
                ", param1='" + param1 + '\'' +
                ", param2='" + param2 + '\'' +
                ", param3='" + param3 + '\'' +
                ", param4='" + param4 + '\'' +
                ", param5='" + param5 + '\'' +
                '}';
    }
}
