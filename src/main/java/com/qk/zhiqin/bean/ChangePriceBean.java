/*
 * Holds price figures for a ticket change, with a ticket number and an int isRbo value. All
 * amounts are double and are stored as given.
 */
package com.qk.zhiqin.bean;

public class ChangePriceBean {

    /**
     * Unset doubles read as 0.0, so a zero amount and one never set look the same.
     */
    private double changepriceValue;
    /**
     * An int rather than a boolean, so any value can be stored. The class does not check it.
     */
    private int isRbo;
    private double changePrice;
    private double upPrice;
    private String airticketNo;
    private double tefundticketprice;

    public double getChangepriceValue() {
        return changepriceValue;
    }

    public void setChangepriceValue(double changepriceValue) {
        this.changepriceValue = changepriceValue;
    }

    public int getIsRbo() {
        return isRbo;
    }

    public void setIsRbo(int isRbo) {
        this.isRbo = isRbo;
    }

    public double getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(double changePrice) {
        this.changePrice = changePrice;
    }

    public double getUpPrice() {
        return upPrice;
    }

    public void setUpPrice(double upPrice) {
        this.upPrice = upPrice;
    }

    public String getAirticketNo() {
        return airticketNo;
    }

    public void setAirticketNo(String airticketNo) {
        this.airticketNo = airticketNo;
    }

    public double getTefundticketprice() {
        return tefundticketprice;
    }

    public void setTefundticketprice(double tefundticketprice) {
        this.tefundticketprice = tefundticketprice;
    }
}
