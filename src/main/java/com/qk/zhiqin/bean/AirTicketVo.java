/*
 * Carries one air ticket's data between layers: its ticket number and earlier ticket number, the
 * passenger, a state code, a message, BigDecimal amounts for refund, change and customer prices,
 * and a string-to-string map. Every field is read and written through plain accessors with no
 * checks or derived values. All fields are reference types, so each starts null and stays null
 * until its setter runs. The class is Serializable, and toString prints a subset of the fields for
 * logging.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

public class AirTicketVo implements Serializable {
    /**
     * Integer rather than int, so an unset id is null; unboxing it to an int, for example in a
     * comparison with a literal, throws NullPointerException.
     */
    private Integer ticketId;
    private String ticketNo;//票号
    private String oldTicketNo;
    private Passenger passenger; //乘机人
    private Integer ticketState;
    private String ticketMsg;//改签信息
    private BigDecimal refundFee;//退票费用
    private BigDecimal changeFee;//改签费用
    private BigDecimal cusrefundprice;//客户差价
    private BigDecimal customerprice;
    private String pCodeNo;
    /**
     * The setter stores the caller's map reference itself rather than a copy, so later changes to
     * that map show through getInsMap, and the reverse.
     */
    private HashMap<String, String> insMap;
    private BigDecimal oldTicketprice;//金额
    private BigDecimal oldSaleprice;//售价

    public BigDecimal getChangeFee() {
        return changeFee;
    }

    public BigDecimal getCusrefundprice() {
        return cusrefundprice;
    }

    public BigDecimal getCustomerprice() {
        return customerprice;
    }

    public HashMap<String, String> getInsMap() {
        return insMap;
    }

    public BigDecimal getOldSaleprice() {
        return oldSaleprice;
    }

    public String getOldTicketNo() {
        return oldTicketNo;
    }

    public BigDecimal getOldTicketprice() {
        return oldTicketprice;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public BigDecimal getRefundFee() {
        return refundFee;
    }

    public Integer getTicketId() {
        return ticketId;
    }

    public String getTicketMsg() {
        return ticketMsg;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public Integer getTicketState() {
        return ticketState;
    }

    /**
     * The accessors keep the field's lower-case p directly after get and set, so code that derives
     * property names from accessor names sees the name spelled pCodeNo.
     */
    public String getpCodeNo() {
        return pCodeNo;
    }

    public void setChangeFee(BigDecimal changeFee) {
        this.changeFee = changeFee;
    }

    public void setCusrefundprice(BigDecimal cusrefundprice) {
        this.cusrefundprice = cusrefundprice;
    }

    public void setCustomerprice(BigDecimal customerprice) {
        this.customerprice = customerprice;
    }

    public void setInsMap(HashMap<String, String> insMap) {
        this.insMap = insMap;
    }

    public void setOldSaleprice(BigDecimal oldSaleprice) {
        this.oldSaleprice = oldSaleprice;
    }

    public void setOldTicketNo(String oldTicketNo) {
        this.oldTicketNo = oldTicketNo;
    }

    public void setOldTicketprice(BigDecimal oldTicketprice) {
        this.oldTicketprice = oldTicketprice;
    }

    public void setPassenger(Passenger passenger) {
        this.passenger = passenger;
    }

    public void setRefundFee(BigDecimal refundFee) {
        this.refundFee = refundFee;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketMsg(String ticketMsg) {
        this.ticketMsg = ticketMsg;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTicketState(Integer ticketState) {
        this.ticketState = ticketState;
    }

    public void setpCodeNo(String pCodeNo) {
        this.pCodeNo = pCodeNo;
    }

    @Override
    public String toString() {
        // Only ticketId through customerprice are printed; pCodeNo, insMap, oldTicketprice and
        // oldSaleprice are left out, and any null field prints as the text null.
        return "AirTicketVo{" +
                "ticketId=" + ticketId +
                ", ticketNo='" + ticketNo + '\'' +
                ", oldTicketNo='" + oldTicketNo + '\'' +
                ", passenger=" + passenger +
                ", ticketState=" + ticketState +
                ", ticketMsg='" + ticketMsg + '\'' +
                ", refundFee=" + refundFee +
                ", changeFee=" + changeFee +
                ", cusrefundprice=" + cusrefundprice +
                ", customerprice=" + customerprice +
                '}';
    }
}
