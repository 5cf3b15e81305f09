/*
 * Models a list response: an integer code, a message, and a list of order rows, each a DataBean. A
 * parser or caller fills the outer bean, then reads data and walks its rows; no method here checks
 * code before data is used. DataBean is one flat row shape whose text fields start null and whose
 * int, long and double fields start at zero, so a missing numeric value cannot be told apart from
 * a real zero. The only accessor pair named differently from its field maps id to orderid.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class AllOrderBean {

    /**
     * A primitive int, so a response that never sets this value reads as 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setData runs; getData returns the stored list itself, so edits made through it
     * change this bean's data.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static, so a row can be created without an AllOrderBean instance, which lets code that
     * builds objects by reflection create each row on its own.
     */
    public static class DataBean {

        /**
         * Dates, times, codes, names and counts such as nights are all held as strings and never
         * parsed here, so their format is whatever the filler supplied.
         */
        private String arrdate;
        private String arrname;
        private String backairname;
        private String backcode;
        private String calltype;
        private String cartype;
        private String checkindate;
        private String checkoutdate;
        private String depdate;
        private String depname;
        private String endOrTurnTime;
        private String flightno;
        private String goairname;
        private String gocode;
        private String hotelname;
        /**
         * Read and written only through getOrderid and setOrderid; code that works from accessor
         * names sees a property called orderid, while code that reads fields directly sees id, so
         * renaming either side changes which name a mapper matches.
         */
        private String id;
        /**
         * inserttime and returninserttime are longs that default to 0 when never set; their unit
         * is not fixed by this class.
         */
        private long inserttime;
        private String nights;
        private String orderStateInfo;
        private String orderno;
        /**
         * orderticketstate and refundstate are ints defaulting to 0, while paystate is a String
         * defaulting to null, so an unset pay state and an unset ticket state look different to
         * callers.
         */
        private int orderticketstate;
        private String ordertype;
        /**
         * payprice is text while refundprice is a double, so only refundprice can enter arithmetic
         * directly; payprice has to be parsed first.
         */
        private String payprice;
        private String paystate;
        private String productname;
        /**
         * The explicit 0.00 equals the double default, so getRefundprice returns 0.0 for a row
         * whose refund price was never set; as a binary double it cannot hold every decimal
         * exactly, e.g. 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double refundprice=0.00;
        private int refundstate;
        private long returninserttime;
        private String roomname;
        private String seattypename;
        private String startime;
        private String ticketno;
        private String traincode;
        private String triptype;
        private String turnname;
        /**
         * A primitive int, so a row that never had a user id set reports user 0.
         */
        private int userid;

        public String getArrdate() {
            return arrdate;
        }

        public String getArrname() {
            return arrname;
        }

        public String getBackairname() {
            return backairname;
        }

        public String getBackcode() {
            return backcode;
        }

        public String getCalltype() {
            return calltype;
        }

        public String getCartype() {
            return cartype;
        }

        public String getCheckindate() {
            return checkindate;
        }

        public String getCheckoutdate() {
            return checkoutdate;
        }

        public String getDepdate() {
            return depdate;
        }

        public String getDepname() {
            return depname;
        }

        public String getEndOrTurnTime() {
            return endOrTurnTime;
        }

        public String getFlightno() {
            return flightno;
        }

        public String getGoairname() {
            return goairname;
        }

        public String getGocode() {
            return gocode;
        }

        public String getHotelname() {
            return hotelname;
        }

        public long getInserttime() {
            return inserttime;
        }

        public String getNights() {
            return nights;
        }

        public String getOrderStateInfo() {
            return orderStateInfo;
        }

        public String getOrderid() {
            return id;
        }

        public String getOrderno() {
            return orderno;
        }

        public int getOrderticketstate() {
            return orderticketstate;
        }

        public String getOrdertype() {
            return ordertype;
        }

        public String getPayprice() {
            return payprice;
        }

        public String getPaystate() {
            return paystate;
        }

        public String getProductname() {
            return productname;
        }

        public double getRefundprice() {
            return refundprice;
        }

        public int getRefundstate() {
            return refundstate;
        }

        public long getReturninserttime() {
            return returninserttime;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getSeattypename() {
            return seattypename;
        }

        public String getStartime() {
            return startime;
        }

        public String getTicketno() {
            return ticketno;
        }

        public String getTraincode() {
            return traincode;
        }

        public String getTriptype() {
            return triptype;
        }

        public String getTurnname() {
            return turnname;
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

        public void setBackairname(String backairname) {
            this.backairname = backairname;
        }

        public void setBackcode(String backcode) {
            this.backcode = backcode;
        }

        public void setCalltype(String calltype) {
            this.calltype = calltype;
        }

        public void setCartype(String cartype) {
            this.cartype = cartype;
        }

        public void setCheckindate(String checkindate) {
            this.checkindate = checkindate;
        }

        public void setCheckoutdate(String checkoutdate) {
            this.checkoutdate = checkoutdate;
        }

        public void setDepdate(String depdate) {
            this.depdate = depdate;
        }

        public void setDepname(String depname) {
            this.depname = depname;
        }

        public void setEndOrTurnTime(String endOrTurnTime) {
            this.endOrTurnTime = endOrTurnTime;
        }

        public void setFlightno(String flightno) {
            this.flightno = flightno;
        }

        public void setGoairname(String goairname) {
            this.goairname = goairname;
        }

        public void setGocode(String gocode) {
            this.gocode = gocode;
        }

        public void setHotelname(String hotelname) {
            this.hotelname = hotelname;
        }

        public void setInserttime(long inserttime) {
            this.inserttime = inserttime;
        }

        public void setNights(String nights) {
            this.nights = nights;
        }

        public void setOrderStateInfo(String orderStateInfo) {
            this.orderStateInfo = orderStateInfo;
        }

        /**
         * Writes the id field; a null argument leaves the row with no order id, since nothing
         * substitutes a default.
         */
        public void setOrderid(String id) {
            this.id = id;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public void setOrderticketstate(int orderticketstate) {
            this.orderticketstate = orderticketstate;
        }

        public void setOrdertype(String ordertype) {
            this.ordertype = ordertype;
        }

        public void setPayprice(String payprice) {
            this.payprice = payprice;
        }

        public void setPaystate(String paystate) {
            this.paystate = paystate;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        /**
         * Accepts any double, including negatives and NaN, with no rounding to cents.
         */
        public void setRefundprice(double refundprice) {
            this.refundprice = refundprice;
        }

        public void setRefundstate(int refundstate) {
            this.refundstate = refundstate;
        }

        public void setReturninserttime(long returninserttime) {
            this.returninserttime = returninserttime;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public void setSeattypename(String seattypename) {
            this.seattypename = seattypename;
        }

        public void setStartime(String startime) {
            this.startime = startime;
        }

        public void setTicketno(String ticketno) {
            this.ticketno = ticketno;
        }

        public void setTraincode(String traincode) {
            this.traincode = traincode;
        }

        public void setTriptype(String triptype) {
            this.triptype = triptype;
        }

        public void setTurnname(String turnname) {
            this.turnname = turnname;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }


    }
}
