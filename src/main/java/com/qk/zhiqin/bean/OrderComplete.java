/*
 * Models an order callback as an outer record (id, code, amount, two order numbers, return code)
 * plus a nested ResultBean with confirmation and payment details. Both classes have only getters
 * and setters, so every value is whatever was last set.
 */
package com.qk.zhiqin.bean;

/**
 * 获取回调
 */

public class OrderComplete {

    /**
     * Primitive int, so an unset id or returnCode reads as 0 rather than null and cannot be told
     * apart from a real 0.
     */
    private int id;
    private String Code;
    /**
     * Amount is a double, so decimal sums are binary approximations. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so comparisons of amounts need a tolerance.
     */
    private double Amount;
    private String orderNo;
    private String OutOrderNo;
    private int returnCode;
    private ResultBean Result;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        this.Amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOutOrderNo() {
        return OutOrderNo;
    }

    public void setOutOrderNo(String OutOrderNo) {
        this.OutOrderNo = OutOrderNo;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean result) {
        Result = result;
    }

    /**
     * Static nested class, so it can be built without an OrderComplete instance. Result stays null
     * until setResult is called.
     */
    public static class ResultBean {

        private int OrderId;
        private boolean IsInstantConfirm;
        private String CancelTime;
        private String CurrencyCode;
        private double GuaranteeAmount;
        private String PaymentDeadlineTime;
        private String PaymentMessage;

        public int getOrderId() {
            return OrderId;
        }

        public void setOrderId(int OrderId) {
            this.OrderId = OrderId;
        }

        /**
         * Named is plus the field name, so JavaBeans introspection reports this boolean property
         * as isInstantConfirm.
         */
        public boolean isIsInstantConfirm() {
            return IsInstantConfirm;
        }

        public void setIsInstantConfirm(boolean IsInstantConfirm) {
            this.IsInstantConfirm = IsInstantConfirm;
        }

        public String getCancelTime() {
            return CancelTime;
        }

        public void setCancelTime(String CancelTime) {
            this.CancelTime = CancelTime;
        }

        public String getCurrencyCode() {
            return CurrencyCode;
        }

        public void setCurrencyCode(String CurrencyCode) {
            this.CurrencyCode = CurrencyCode;
        }

        public double getGuaranteeAmount() {
            return GuaranteeAmount;
        }

        public void setGuaranteeAmount(double GuaranteeAmount) {
            this.GuaranteeAmount = GuaranteeAmount;
        }

        public String getPaymentDeadlineTime() {
            return PaymentDeadlineTime;
        }

        public void setPaymentDeadlineTime(String PaymentDeadlineTime) {
            this.PaymentDeadlineTime = PaymentDeadlineTime;
        }

        public String getPaymentMessage() {
            return PaymentMessage;
        }

        public void setPaymentMessage(String PaymentMessage) {
            this.PaymentMessage = PaymentMessage;
        }
    }
}
