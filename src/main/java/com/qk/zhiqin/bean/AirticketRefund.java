/*
 * Holds one refund record for an air ticket order as a flat set of nullable fields: ids and state
 * codes as Integer, order and ticket numbers, times and free text as String, and two refund
 * amounts as BigDecimal. Every accessor reads or writes its field directly, with no validation,
 * conversion or link between fields, so callers decide which values belong together. The fixed
 * serialVersionUID lets serialized instances be matched to this class regardless of its exact
 * member list.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class AirticketRefund implements Serializable {
    /**
     * Declared explicitly so the JVM does not compute a version from the class structure; adding
     * or removing fields alone then does not make older serialized data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Integer flags such as this one, refstate and voluntary are null until set, so comparing one
     * with == against an int unboxes it and throws NullPointerException on null.
     */
    private Integer deleted;
    private Integer id;
    /**
     * Insert and update times are kept as text exactly as supplied; nothing here parses, validates
     * or orders them.
     */
    private String inserttime;
    private String lockedusername;
    private Integer opuserid;
    /**
     * ordernoairticket, ordernorefund and refundorderno are separate strings, and no code here
     * keeps them consistent with each other.
     */
    private String ordernoairticket;
    private String ordernorefund;
    private Integer rbo;
    private Integer refstate;
    private String updatetime;
    private String airticketno;
    private String attachment;
    /**
     * The five param fields are untyped spare strings; nothing in this class gives any of them a
     * meaning.
     */
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;
    /**
     * Both refund amounts are BigDecimal, so sums keep exact decimal digits, but equals on them
     * also compares scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal refundbuyprice;
    private String refundorderno;
    private BigDecimal refundprice;
    private Integer voluntary;
    private String why;

    public String getAirticketno() {
        return airticketno;
    }

    public String getAttachment() {
        return attachment;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public Integer getId() {
        return id;
    }

    public String getInserttime() {
        return inserttime;
    }

    public String getLockedusername() {
        return lockedusername;
    }

    public Integer getOpuserid() {
        return opuserid;
    }

    public String getOrdernoairticket() {
        return ordernoairticket;
    }

    public String getOrdernorefund() {
        return ordernorefund;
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

    public Integer getRbo() {
        return rbo;
    }

    public Integer getRefstate() {
        return refstate;
    }

    public BigDecimal getRefundbuyprice() {
        return refundbuyprice;
    }

    public String getRefundorderno() {
        return refundorderno;
    }

    public BigDecimal getRefundprice() {
        return refundprice;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public Integer getVoluntary() {
        return voluntary;
    }

    public String getWhy() {
        return why;
    }

    public void setAirticketno(String airticketno) {
        this.airticketno = airticketno;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInserttime(String inserttime) {
        this.inserttime = inserttime;
    }

    public void setLockedusername(String lockedusername) {
        this.lockedusername = lockedusername;
    }

    public void setOpuserid(Integer opuserid) {
        this.opuserid = opuserid;
    }

    public void setOrdernoairticket(String ordernoairticket) {
        this.ordernoairticket = ordernoairticket;
    }

    public void setOrdernorefund(String ordernorefund) {
        this.ordernorefund = ordernorefund;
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

    public void setRbo(Integer rbo) {
        this.rbo = rbo;
    }

    public void setRefstate(Integer refstate) {
        this.refstate = refstate;
    }

    public void setRefundbuyprice(BigDecimal refundbuyprice) {
        this.refundbuyprice = refundbuyprice;
    }

    public void setRefundorderno(String refundorderno) {
        this.refundorderno = refundorderno;
    }

    public void setRefundprice(BigDecimal refundprice) {
        this.refundprice = refundprice;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setVoluntary(Integer voluntary) {
        this.voluntary = voluntary;
    }

    public void setWhy(String why) {
        this.why = why;
    }
}
