/*
 * Carries the fields of one fare for a price check: both route ends, flight number, cabin,
 * departure date, fare source, a PNR code and several price figures. Every value, prices included,
 * is a String. Any arithmetic therefore needs the caller to parse them, and a null or non-numeric
 * value passes through untouched. Only plain setters and getters, with no logic.
 */
package com.qk.zhiqin.bean;

public class PlaneValidatePriceBean {
    /**
     * The price-related fields, including the discount, are strings, so values such as "1200" must
     * be parsed before they can be added or compared.
     */
    private String priceBeforePacking;
    private String arr;
    private String packagingPrice;
    private String freightSource;
    private String ticketPrice;
    private String cabin;
    private String negotiatedPriceDiscount;
    private String depDate;
    private String flightNo;
    private String dep;
    private String packingCharge;
    /**
     * Reached only through setAdtPnr and getAdtPnr; there is no accessor that uses the field's own
     * name.
     */
    private String pnrCode;

    public void setPriceBeforePacking(String priceBeforePacking) {
        this.priceBeforePacking = priceBeforePacking;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public void setPackagingPrice(String packagingPrice) {
        this.packagingPrice = packagingPrice;
    }

    public void setFreightSource(String freightSource) {
        this.freightSource = freightSource;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setNegotiatedPriceDiscount(String negotiatedPriceDiscount) {
        this.negotiatedPriceDiscount = negotiatedPriceDiscount;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setDep(String dep) {
        this.dep = dep;
    }

    public void setPackingCharge(String packingCharge) {
        this.packingCharge = packingCharge;
    }

    /**
     * Writes pnrCode, the same field that getAdtPnr reads.
     */
    public void setAdtPnr(String pnrCode) {
        this.pnrCode = pnrCode;
    }

    public String getPriceBeforePacking() {
        return priceBeforePacking;
    }

    public String getArr() {
        return arr;
    }

    public String getPackagingPrice() {
        return packagingPrice;
    }

    public String getFreightSource() {
        return freightSource;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public String getCabin() {
        return cabin;
    }

    public String getNegotiatedPriceDiscount() {
        return negotiatedPriceDiscount;
    }

    public String getDepDate() {
        return depDate;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getDep() {
        return dep;
    }

    public String getPackingCharge() {
        return packingCharge;
    }

    /**
     * Writes the same packingCharge field as setPackingCharge, so whichever of the two runs last
     * decides the value.
     */
    public void serPackingCharge(String packingCharge) {
        this.packingCharge = packingCharge;
    }

    public String getAdtPnr() {
        return pnrCode;
    }


}
