/*
 * Holds an amount, two order identifiers and a nested record of holder name, CarNo, expiry month
 * and year, CVV and ID fields, all as Strings set and read through plain accessors. Nothing is
 * converted or checked here, so a month of "05" keeps its leading zero and the amount is never
 * parsed as a number.
 */
package com.qk.zhiqin.bean;

public class CreditBean {

    /**
     * Field names start with a capital letter while the accessors follow the getAmount style.
     * JavaBeans introspection therefore exposes properties such as amount and creditCard, whereas
     * a field-based mapper would use Amount and CreditCard. The outer and nested classes both
     * follow this pattern.
     */
    private String Amount;
    private CreditCardBean CreditCard;
    private String OrderId;
    private String OrderNo;

    public String getAmount() {
        return Amount;
    }

    public CreditCardBean getCreditCard() {
        return CreditCard;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public void setCreditCard(CreditCardBean CreditCard) {
        this.CreditCard = CreditCard;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    /**
     * Static nested class, so instances exist without an outer CreditBean; neither class overrides
     * toString or implements Serializable.
     */
    public static class CreditCardBean {

        private String CVV;
        private String CarNo;
        private String ExpirationMonth;
        private String ExpirationYear;
        private String HolderName;
        private String IdNo;
        private String IdType;

        public String getCVV() {
            return CVV;
        }

        public String getCarNo() {
            return CarNo;
        }

        public String getExpirationMonth() {
            return ExpirationMonth;
        }

        public String getExpirationYear() {
            return ExpirationYear;
        }

        public String getHolderName() {
            return HolderName;
        }

        public String getIdNo() {
            return IdNo;
        }

        public String getIdType() {
            return IdType;
        }

        public void setCVV(String CVV) {
            this.CVV = CVV;
        }

        public void setCarNo(String CarNo) {
            this.CarNo = CarNo;
        }

        public void setExpirationMonth(String ExpirationMonth) {
            this.ExpirationMonth = ExpirationMonth;
        }

        public void setExpirationYear(String ExpirationYear) {
            this.ExpirationYear = ExpirationYear;
        }

        public void setHolderName(String HolderName) {
            this.HolderName = HolderName;
        }

        public void setIdNo(String IdNo) {
            this.IdNo = IdNo;
        }

        public void setIdType(String IdType) {
            this.IdType = IdType;
        }
    }
}
