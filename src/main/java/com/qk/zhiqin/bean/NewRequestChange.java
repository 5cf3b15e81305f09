/*
 * Holds the data for a ticket change in two layers: the outer object carries the order and the
 * identifiers of the original ticket, and the nested ChangeDateBean carries the new flight, cabin,
 * times, insurance counts, passengers, trip and invoice. changeDate is created together with the
 * outer object, so a caller can fill it through getChangeDate().setNewFlightNo(...) without
 * building one first. Fields mix primitives, which read as 0 when unset, with boxed Integer and
 * object fields, which read as null.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class NewRequestChange {
    /**
     * distributionId, flightId and invoiceId are primitive ints, so a missing value cannot be told
     * apart from 0.
     */
    private int distributionId;
    private String orderNo;
    private String cabinLevel;//原票的 cabinLevel
    private String cabin;//原票的cabin 仓位
    private String pricesource;//原票的 pricesource
    private int flightId;//原票的 flightId id
    private int invoiceId;
    /**
     * Held as one String rather than a list; no splitting or format check happens here, so the
     * caller decides its layout.
     */
    private String ticketArray;
    /**
     * isAgree would be 0 even without the initializer; purchaseChannel starts as "3" instead of
     * null and keeps it until setPurchaseChannel replaces it.
     */
    private int isAgree=0;
    private String purchaseChannel="3";

    /**
     * Created eagerly so getChangeDate returns a usable object from the start; it becomes null
     * only if setChangeDate(null) is called.
     */
    private ChangeDateBean changeDate=new ChangeDateBean();

    private String changetype;

    /**
     * Boxed Integer, unlike the int fields above, so null is a possible state; unboxing it into an
     * int while it is null throws NullPointerException.
     */
    private Integer isChangeAirline;

    public Integer getIsChangeAirline() {
        return isChangeAirline;
    }

    public void setIsChangeAirline(Integer isChangeAirline) {
        this.isChangeAirline = isChangeAirline;
    }

    public int getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(int distributionId) {
        this.distributionId = distributionId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCabinLevel() {
        return cabinLevel;
    }

    public void setCabinLevel(String cabinLevel) {
        this.cabinLevel = cabinLevel;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getPricesource() {
        return pricesource;
    }

    public void setPricesource(String pricesource) {
        this.pricesource = pricesource;
    }

    public int getFlightId() {
        return flightId;
    }

    public void setFlightId(int flightId) {
        this.flightId = flightId;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getTicketArray() {
        return ticketArray;
    }

    public void setTicketArray(String ticketArray) {
        this.ticketArray = ticketArray;
    }

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    public String getPurchaseChannel() {
        return purchaseChannel;
    }

    public void setPurchaseChannel(String purchaseChannel) {
        this.purchaseChannel = purchaseChannel;
    }

    public ChangeDateBean getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(ChangeDateBean changeDate) {
        this.changeDate = changeDate;
    }

    public String getChangetype() {
        return changetype;
    }

    public void setChangetype(String changetype) {
        this.changetype = changetype;
    }

    /**
     * Static nested class, so it can be built on its own and installed with setChangeDate to
     * replace the eagerly created instance.
     */
    public static class ChangeDateBean{
        /**
         * Both insurance counts are Integer and stay null until set; code that uses them in int
         * arithmetic must check for null first.
         */
        private Integer flightDelayInsuranceNumber;//航班延误险
        private Integer aviationAccidentNumber;//航旅意外保险
        private String newPnr;//pnr
        private String newFlightNo;//航班号
        private String newCabinLevel;//舱位状态
        private String newArrtime;//到达时间
        private String newDeptime;//起飞时间
        private String newShareFlightNo;
        private String newCabin;
        /**
         * passengerList and trip start null, and setPassengerList stores the caller's list
         * reference directly.
         */
        private List<Passenger> passengerList;
        private Trip trip;

        /**
         * Declared without private, so other classes in com.qk.zhiqin.bean can read and write it
         * directly as well as through getInvoiceJson and setInvoiceJson.
         */
        PlaneOrderBean.InvoiceJson invoiceJson;

        public Integer getAviationAccidentNumber() {
            return aviationAccidentNumber;
        }

        public void setAviationAccidentNumber(Integer aviationAccidentNumber) {
            this.aviationAccidentNumber = aviationAccidentNumber;
        }

        public Integer getFlightDelayInsuranceNumber() {
            return flightDelayInsuranceNumber;
        }

        public void setFlightDelayInsuranceNumber(Integer flightDelayInsuranceNumber) {
            this.flightDelayInsuranceNumber = flightDelayInsuranceNumber;
        }

        public PlaneOrderBean.InvoiceJson getInvoiceJson() {
            return invoiceJson;
        }

        public void setInvoiceJson(PlaneOrderBean.InvoiceJson invoiceJson) {
            this.invoiceJson = invoiceJson;
        }

        public Trip getTrip() {
            return trip;
        }

        public void setTrip(Trip trip) {
            this.trip = trip;
        }

        public List<Passenger> getPassengerList() {
            return passengerList;
        }

        public void setPassengerList(List<Passenger> passengerList) {
            this.passengerList = passengerList;
        }

        public String getNewPnr() {
            return newPnr;
        }

        public void setNewPnr(String newPnr) {
            this.newPnr = newPnr;
        }

        public String getNewFlightNo() {
            return newFlightNo;
        }

        public void setNewFlightNo(String newFlightNo) {
            this.newFlightNo = newFlightNo;
        }

        public String getNewCabinLevel() {
            return newCabinLevel;
        }

        public void setNewCabinLevel(String newCabinLevel) {
            this.newCabinLevel = newCabinLevel;
        }

        public String getNewArrtime() {
            return newArrtime;
        }

        public void setNewArrtime(String newArrtime) {
            this.newArrtime = newArrtime;
        }

        public String getNewDeptime() {
            return newDeptime;
        }

        public void setNewDeptime(String newDeptime) {
            this.newDeptime = newDeptime;
        }

        public String getNewShareFlightNo() {
            return newShareFlightNo;
        }

        public void setNewShareFlightNo(String newShareFlightNo) {
            this.newShareFlightNo = newShareFlightNo;
        }

        public String getNewCabin() {
            return newCabin;
        }

        public void setNewCabin(String newCabin) {
            this.newCabin = newCabin;
        }
    }


}
