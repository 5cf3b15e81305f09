/*
 * Carries one order's values as private fields with plain getters and setters, plus a toString
 * that prints every field. Nothing is validated or derived: totals, counts and statuses are stored
 * exactly as set. The only preset value is purchaseChannel, which starts at 3 instead of 0. An
 * order built without calling setPurchaseChannel therefore still reports 3, both from the getter
 * and in toString.
 */
package com.qk.zhiqin.bean;

public class HelperOrderBean {
    private String linkMan;
    /**
     * Untyped Object, so it can hold any value or null, and toString prints it through its own
     * toString without quotes.
     */
    private Object orderNoOut;
    /**
     * A boxed Double, unlike the primitive ints, so it can be null; unboxing it into a double
     * while it is unset throws NullPointerException.
     */
    private Double totalPrice;
    private int orderStatus;
    private int userId;
    private int deleted;
    private String failureDate;
    private int isNeedInvoice;
    private int relationId;
    private Object param1;
    private int id;
    private String orderNo;
    private int productNum;
    private String linkPhone;
    /**
     * Preset to 3 when the object is constructed; a setter call replaces it, and nothing restores
     * the preset afterwards.
     */
    private int purchaseChannel=3;
    private int tripId;
    private int inventoryId;
    private String productName;
    private String dataSource;
    /**
     * A boxed Long that may be null, while tripId, inventoryId and the other ids are primitive
     * ints that read 0 when unset.
     */
    private Long insertTime;
    private int checkStatus;
    /**
     * A String while totalPrice is a Double, so a caller comparing or summing the two must parse
     * this first and handle text that is not a number.
     */
    private String refundPrice;
    private String orderName;
    /**
     * A String kept separately from the int productNum; nothing keeps the two in step.
     */
    private String number;

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getDataSource() {
        return dataSource;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getFailureDate() {
        return failureDate;
    }

    public int getId() {
        return id;
    }

    public Long getInsertTime() {
        return insertTime;
    }

    public int getInventoryId() {
        return inventoryId;
    }

    public int getIsNeedInvoice() {
        return isNeedInvoice;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getNumber() {
        return number;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Object getOrderNoOut() {
        return orderNoOut;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public Object getParam1() {
        return param1;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductNum() {
        return productNum;
    }

    public int getPurchaseChannel() {
        return purchaseChannel;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public int getRelationId() {
        return relationId;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public int getTripId() {
        return tripId;
    }

    public int getUserId() {
        return userId;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setFailureDate(String failureDate) {
        this.failureDate = failureDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }

    public void setInventoryId(int inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setIsNeedInvoice(int isNeedInvoice) {
        this.isNeedInvoice = isNeedInvoice;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderNoOut(Object orderNoOut) {
        this.orderNoOut = orderNoOut;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setParam1(Object param1) {
        this.param1 = param1;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setPurchaseChannel(int purchaseChannel) {
        this.purchaseChannel = purchaseChannel;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so null values print as null instead of throwing.
        // String fields are wrapped in single quotes, so an unset one prints as 'null' and looks
        // like the text null; Object and boxed fields print bare. For example, a new order with
        // only linkMan set to A prints HelperOrderBean{linkMan='A', orderNoOut=null,
        // totalPrice=null, orderStatus=0, and further on shows purchaseChannel=3.
        return "HelperOrderBean{" +
                "linkMan='" + linkMan + '\'' +
                ", orderNoOut=" + orderNoOut +
                ", totalPrice=" + totalPrice +
                ", orderStatus=" + orderStatus +
                ", userId=" + userId +
                ", deleted=" + deleted +
                ", failureDate='" + failureDate + '\'' +
                ", isNeedInvoice=" + isNeedInvoice +
                ", relationId=" + relationId +
                ", param1=" + param1 +
                ", id=" + id +
                ", orderNo='" + orderNo + '\'' +
                ", productNum=" + productNum +
                ", linkPhone='" + linkPhone + '\'' +
                ", purchaseChannel=" + purchaseChannel +
                ", tripId=" + tripId +
                ", inventoryId=" + inventoryId +
                ", productName='" + productName + '\'' +
                ", dataSource='" + dataSource + '\'' +
                ", insertTime=" + insertTime +
                ", checkStatus=" + checkStatus +
                ", refundPrice='" + refundPrice + '\'' +
                ", orderName='" + orderName + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
