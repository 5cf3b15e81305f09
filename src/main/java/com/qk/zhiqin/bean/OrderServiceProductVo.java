/*
 * Groups one service order for display: identifiers, route, quoted total, contact details, invoice
 * flag, a status code with its text, and a list of SubServiceProduct entries. Only accessors and
 * toString exist. orderStatusStr is not derived from orderStatus, and nothing checks totalPrice
 * against the list.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the JVM computes one from the class
 * shape, and any change to fields or methods makes older serialized instances unreadable.
 * Serializing an instance also requires every element in subServiceProductVoList to be
 * serializable, or NotSerializableException is thrown.
 */
public class OrderServiceProductVo implements Serializable {
    private Integer id;
    private String orderNo;
    private String orderNoOut;

    private String dep;
    private String arr;
    private BigDecimal totalPrice;//总报价
    private String linkMan;//联系人
    private String linkPhone;//联系电话
    private String linkEmail;//联系Email
    private Integer isNeedInvoice;//是否需要发票 1=申请发票 0=不申请

    /**
     * An Integer, so it is null when unset. Values outside the listed codes are accepted without
     * complaint.
     */
    private Integer orderStatus;//订单状态：0=待审核10=待派单20=已确认30=已出行40=待评价50=已评价
    private String orderStatusStr;//订单状态文字

    /**
     * orderNumber, orderNo and orderNoOut are three separate strings. No code here copies one into
     * another.
     */
    private String orderNumber;//单号

    //一个订单中的机票产品
    List<SubServiceProduct> subServiceProductVoList;


    public String getDep() {
        return dep;
    }

    public void setDep(String dep) {
        this.dep = dep;
    }

    public String getArr() {
        return arr;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    /**
     * subServiceProductVoList is printed through the list's own toString, which calls each
     * element's toString. A null list prints as null.
     */
    @Override
    public String toString() {
        return "OrderServiceProductVo{" +
                "id=" + id +
                ", orderNo='" + orderNo + '\'' +
                ", orderNoOut='" + orderNoOut + '\'' +
                ", dep='" + dep + '\'' +
                ", arr='" + arr + '\'' +
                ", totalPrice=" + totalPrice +
                ", linkMan='" + linkMan + '\'' +
                ", linkPhone='" + linkPhone + '\'' +
                ", linkEmail='" + linkEmail + '\'' +
                ", isNeedInvoice=" + isNeedInvoice +
                ", orderStatus=" + orderStatus +
                ", orderStatusStr='" + orderStatusStr + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", subServiceProductVoList=" + subServiceProductVoList +
                '}';
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNoOut() {
        return orderNoOut;
    }

    public void setOrderNoOut(String orderNoOut) {
        this.orderNoOut = orderNoOut;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getLinkEmail() {
        return linkEmail;
    }

    public void setLinkEmail(String linkEmail) {
        this.linkEmail = linkEmail;
    }

    public Integer getIsNeedInvoice() {
        return isNeedInvoice;
    }

    public void setIsNeedInvoice(Integer isNeedInvoice) {
        this.isNeedInvoice = isNeedInvoice;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned reference
     * show up in this object. It is null until set.
     */
    public List<SubServiceProduct> getSubServiceProductVoList() {
        return subServiceProductVoList;
    }

    public void setSubServiceProductVoList(List<SubServiceProduct> subServiceProductVoList) {
        this.subServiceProductVoList = subServiceProductVoList;
    }
}
