/*
 * Holds the fields for returning a ticket: flight and order identifiers, cabin data, a ticket
 * string and two preset strings. reason starts as an empty string and purchaseChannel as "3", so
 * both are non-null even if never set.
 */
package com.qk.zhiqin.bean;

public class NewReturnBean {
    private int flightId;
    private String reason = "";
    private String orderNo;
    private String cabinlevel;
    private String cabin;
    private String ticketArray;
    /**
     * This class declares no getter or setter for voluntary, so nothing here changes it from its
     * initial value.
     */
    private String voluntary = "1";//自愿退舱 这里默认传1
    private String purchaseChannel = "3";

    public int getFlightId() {
        return flightId;
    }

    public void setFlightId(int flightId) {
        this.flightId = flightId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCabinlevel() {
        return cabinlevel;
    }

    public void setCabinlevel(String cabinlevel) {
        this.cabinlevel = cabinlevel;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getTicketArray() {
        return ticketArray;
    }

    public void setTicketArray(String ticketArray) {
        this.ticketArray = ticketArray;
    }

    public String getPurchaseChannel() {
        return purchaseChannel;
    }

    public void setPurchaseChannel(String purchaseChannel) {
        this.purchaseChannel = purchaseChannel;
    }


    /**
     * Prints six fields in declaration order; flightId and voluntary are not part of the text, so
     * two objects that differ only there print alike.
     */
    @Override
    public String toString() {
        return "NewReturnBean{" +
                "reason='" + reason + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", cabinlevel='" + cabinlevel + '\'' +
                ", cabin='" + cabin + '\'' +
                ", ticketArray='" + ticketArray + '\'' +
                ", purchaseChannel='" + purchaseChannel + '\'' +
                '}';
    }
}
