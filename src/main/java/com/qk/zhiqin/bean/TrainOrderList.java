/*
 * Holds one row of a train-order list as twelve flat fields with plain accessors and no logic.
 * Unlike the other order beans, arrdate, depdate and inserttime are typed String here, so any date
 * comparison or arithmetic needs parsing first.
 */
package com.qk.zhiqin.bean;

public class TrainOrderList {

    private String arrdate;
    private String arrname;
    private String depdate;
    private String depname;
    private String inserttime;
    /**
     * isreturn is an int, not a boolean, so values other than 0 and 1 are stored as given, and an
     * unset value reads 0.
     */
    private int isreturn;
    private String orderno;
    /**
     * price is a double; a missing value reads 0.0, not null, so an absent price and a real zero
     * look the same.
     */
    private double price;
    private String seattypename;
    /**
     * ticketstate and userid are primitive ints that default to 0 when the setter never runs.
     */
    private int ticketstate;
    private String traincode;
    private int userid;

    public String getArrdate() {
        return arrdate;
    }

    public String getArrname() {
        return arrname;
    }

    public String getDepdate() {
        return depdate;
    }

    public String getDepname() {
        return depname;
    }

    public String getInserttime() {
        return inserttime;
    }

    public int getIsreturn() {
        return isreturn;
    }

    public String getOrderno() {
        return orderno;
    }

    public double getPrice() {
        return price;
    }

    public String getSeattypename() {
        return seattypename;
    }

    public int getTicketstate() {
        return ticketstate;
    }

    public String getTraincode() {
        return traincode;
    }

    public int getUserid() {
        return userid;
    }

    public void setArrdate(String arrdate) {
        this.arrdate = arrdate;
    }

    public void setArrname(String arrname) {
        this.arrname = arrname;
    }

    public void setDepdate(String depdate) {
        this.depdate = depdate;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public void setInserttime(String inserttime) {
        this.inserttime = inserttime;
    }

    public void setIsreturn(int isreturn) {
        this.isreturn = isreturn;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSeattypename(String seattypename) {
        this.seattypename = seattypename;
    }

    public void setTicketstate(int ticketstate) {
        this.ticketstate = ticketstate;
    }

    public void setTraincode(String traincode) {
        this.traincode = traincode;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
