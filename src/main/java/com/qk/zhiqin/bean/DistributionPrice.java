/*
 * Holds one priced entry: identity, type codes, a BigDecimal price, timestamps kept as text, a
 * deleted flag, five spare string slots and a set of contact and company fields, all behind plain
 * accessors with no logic between them. Every numeric field is a boxed Integer, so absent values
 * stay null rather than 0, unlike the same five fields in DisBean, which use int. The class is
 * Serializable with a fixed serialVersionUID, and toString gives only a partial dump for logging.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 分销商的价格
 */
public class DistributionPrice implements Serializable {
    /**
     * Pinned to 1L so that objects written by Java serialization still read back after compatible
     * edits to the class. Changing it makes earlier serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    private Integer id;

    /**
     * usertype, distype, deleted and id are Integer, so unboxing any of them into an int while it
     * is null throws NullPointerException.
     */
    private Integer usertype;

    private Integer distype;

    private String distypename;

    /**
     * BigDecimal keeps the exact decimal value. Compare prices with compareTo, because equals also
     * compares scale and treats 2.0 and 2.00 as different.
     */
    private BigDecimal disprice;

    /**
     * 创建时间
     */
    private String inserttime;

    /**
     * 更新时间
     */
    private String updatetime;

    /**
     * 是否删除
     */
    private Integer deleted;

    /**
     * 预留字段1
     */
    private String param1;

    /**
     * 预留字段2
     */
    private String param2;

    /**
     * 预留字段3
     */
    private String param3;

    /**
     * 预留字段4
     */
    private String param4;

    /**
     * 预留字段5
     */
    private String param5;

    /**
     * disaddress and disorderno are free text; nothing checks their format or links them to other
     * fields.
     */
    private String disaddress;

    private String disorderno;

    /**
     * 分销商联系人
     */
    private String dislinkman;

    /**
     * 分销商联系电话
     */
    private String dislinkphone;

    /**
     * 分销商公司名称
     */
    private String discompony;

    /**
     * 分销商手机号，邮箱
     */
    private String discorrelation;

    public Integer getDeleted() {
        return deleted;
    }

    public String getDisaddress() {
        return disaddress;
    }

    public String getDiscompony() {
        return discompony;
    }

    public String getDiscorrelation() {
        return discorrelation;
    }

    public String getDislinkman() {
        return dislinkman;
    }

    public String getDislinkphone() {
        return dislinkphone;
    }

    public String getDisorderno() {
        return disorderno;
    }

    public BigDecimal getDisprice() {
        return disprice;
    }

    public Integer getDistype() {
        return distype;
    }

    public String getDistypename() {
        return distypename;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the stored String with no parsing, so whatever date format the producer used passes
     * through unchanged; updatetime behaves the same.
     */
    public String getInserttime() {
        return inserttime;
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

    public String getUpdatetime() {
        return updatetime;
    }

    public Integer getUsertype() {
        return usertype;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setDisaddress(String disaddress) {
        this.disaddress = disaddress;
    }

    public void setDiscompony(String discompony) {
        this.discompony = discompony;
    }

    public void setDiscorrelation(String discorrelation) {
        this.discorrelation = discorrelation;
    }

    public void setDislinkman(String dislinkman) {
        this.dislinkman = dislinkman;
    }

    public void setDislinkphone(String dislinkphone) {
        this.dislinkphone = dislinkphone;
    }

    public void setDisorderno(String disorderno) {
        this.disorderno = disorderno;
    }

    public void setDisprice(BigDecimal disprice) {
        this.disprice = disprice;
    }

    public void setDistype(Integer distype) {
        this.distype = distype;
    }

    public void setDistypename(String distypename) {
        this.distypename = distypename;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInserttime(String inserttime) {
        this.inserttime = inserttime;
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

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUsertype(Integer usertype) {
        this.usertype = usertype;
    }

    /**
     * Prints only the thirteen fields from id through param5. disaddress, disorderno, dislinkman,
     * dislinkphone, discompony and discorrelation never appear, so read them through their getters
     * when debugging. String values are single-quoted, so an unset one shows as 'null'.
     */
    @Override
    public String toString() {
        return "DistributionPrice{" +
                "id=" + id +
                ", usertype=" + usertype +
                ", distype=" + distype +
                ", distypename='" + distypename + '\'' +
                ", disprice=" + disprice +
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
