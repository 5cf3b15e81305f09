/*
 * Bundles an order number, an order id, an amount and a CreditBean.CreditCardBean, with getters
 * and setters only.
 */
package com.qk.zhiqin.bean;

public class GuaranteePay {

    private String OrderNo;
    private String OrderId;
    /**
     * Amount is a String, so no numeric check or rounding happens here.
     */
    private String Amount;
    /**
     * Holds the reference passed to setCreditCard, not a copy.
     */
    private CreditBean.CreditCardBean CreditCard;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public CreditBean.CreditCardBean getCreditCard() {
        return CreditCard;
    }

    public void setCreditCard(CreditBean.CreditCardBean CreditCard) {
        this.CreditCard = CreditCard;
    }
}
