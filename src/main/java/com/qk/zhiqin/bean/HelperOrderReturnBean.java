/*
 * Holds the values of an order return as Strings plus a list of RedeemCodesBean entries, with
 * plain getters and setters and no validation. purchase_channel starts as the String 3 and reason
 * starts empty rather than null. Both getters therefore return non-null values until a setter
 * stores null.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class HelperOrderReturnBean {
    private String name;
    private String num;
    private String orderNo;
    private String price;
    private String purchase_channel="3";
    /**
     * Null until set; when set, it is the caller's own list rather than a copy.
     */
    private List<RedeemCodesBean> redeemCodes;
    private String reason="";

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getPurchase_channel() {
        return purchase_channel;
    }

    public String getReason() {
        return reason;
    }

    public List<RedeemCodesBean> getRedeemCodes() {
        return redeemCodes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPurchase_channel(String purchase_channel) {
        this.purchase_channel = purchase_channel;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRedeemCodes(List<RedeemCodesBean> redeemCodes) {
        this.redeemCodes = redeemCodes;
    }
}
