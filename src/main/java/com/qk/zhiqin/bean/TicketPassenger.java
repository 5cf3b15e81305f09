/*
 * Holds one passenger of a ticket order: name, phone, card number and type, plus ids and
 * timestamps, as plain fields with getters and setters. It is Serializable without a declared
 * serialVersionUID, so the JVM derives one from the class's structure and adding or removing a
 * member makes older serialized copies fail to read.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;

public class TicketPassenger implements Serializable {
    private String cardNo;
    private String cardType;
    private String cardTypeName;
    /**
     * Typed Object, so whatever value was set comes back as is and callers must check its type
     * before casting; the same holds for customerType, customerTypeName and the five param fields.
     */
    private Object customerBirthday;
    private String customerName;
    private String customerPhone;
    private Object customerType;
    private Object customerTypeName;
    /**
     * Primitive int, so an unset flag reads as 0 rather than null.
     */
    private int deleted;
    private int id;
    /**
     * Primitive long, so an unset time reads as 0; updateTime behaves the same way.
     */
    private long insertTime;
    private String orderNo;
    private Object param1;
    private Object param2;
    private Object param3;
    private Object param4;
    private Object param5;
    private long updateTime;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCustomerBirthday(Object customerBirthday) {
        this.customerBirthday = customerBirthday;
    }

    public Object getCustomerBirthday() {
        return customerBirthday;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerType(Object customerType) {
        this.customerType = customerType;
    }

    public Object getCustomerType() {
        return customerType;
    }

    public void setCustomerTypeName(Object customerTypeName) {
        this.customerTypeName = customerTypeName;
    }

    public Object getCustomerTypeName() {
        return customerTypeName;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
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

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

}
