/*
 * Wraps one page of refund records: an ArrayList of DataListBean rows and an int page count,
 * filled through setters and read back through getters with no logic between. DataListBean is a
 * static nested class, so rows can be created without an outer instance. Unlike the
 * TrainDataListBean types, it does not implement Serializable.
 */
package com.qk.zhiqin.bean;

import java.util.ArrayList;

public class TrainOrderRefoundBean {
    /**
     * The setter stores the list reference itself; a list that is never set stays null and
     * getDataList then returns null, so callers iterating it must check first.
     */
    private ArrayList<DataListBean> dataList;
    /**
     * pageCount is a primitive int, so it reads 0 when never set, which cannot be told apart from
     * a real zero count.
     */
    private int pageCount;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * A flat record whose setters store values without checks and whose getters return them
     * unchanged.
     */
    public static class DataListBean {

        /**
         * deleted, id, opuserid and ticketstate are primitive ints, so each reads 0 when absent.
         */
        private int deleted;
        private String orderno;
        private String seattypename;
        /**
         * inserttime, depdate and updatetime are long, while deptime is a String, so depdate and
         * deptime are two independently set fields that nothing here keeps consistent.
         */
        private long inserttime;
        private String traincode;
        private String pasname;
        /**
         * lockedusername, chargeprice1, chargeprice2 and param1 to param5 are typed Object, so
         * they take any value and readers must cast; for example, (Double) getChargeprice1()
         * throws ClassCastException if something other than a Double was stored.
         */
        private Object lockedusername;
        private Object param1;
        /**
         * refundprice is a double while the charge fields are Object, so refundprice reads 0.0
         * when absent but chargeprice1 and chargeprice2 read null.
         */
        private double refundprice;
        private Object param2;
        private Object param3;
        private Object param4;
        private Object param5;
        private Object chargeprice1;
        private String arrname;
        private int id;
        private long depdate;
        private int opuserid;
        private Object chargeprice2;
        /**
         * refundorderno and orderno are separate strings; setting one never fills the other.
         */
        private String refundorderno;
        private String seatinfo;
        private long updatetime;
        private String deptime;
        private String ticketno;
        private String depname;
        private int ticketstate;

        /**
         * Getters return the stored value as is, including null for reference fields that were
         * never set.
         */
        public String getArrname() {
            return arrname;
        }

        public Object getChargeprice1() {
            return chargeprice1;
        }

        public Object getChargeprice2() {
            return chargeprice2;
        }

        public int getDeleted() {
            return deleted;
        }

        public long getDepdate() {
            return depdate;
        }

        public String getDepname() {
            return depname;
        }

        public String getDeptime() {
            return deptime;
        }

        public int getId() {
            return id;
        }

        public long getInserttime() {
            return inserttime;
        }

        public Object getLockedusername() {
            return lockedusername;
        }

        public int getOpuserid() {
            return opuserid;
        }

        public String getOrderno() {
            return orderno;
        }

        public Object getParam1() {
            return param1;
        }

        public Object getParam2() {
            return param2;
        }

        public Object getParam3() {
            return param3;
        }

        public Object getParam4() {
            return param4;
        }

        public Object getParam5() {
            return param5;
        }

        public String getPasname() {
            return pasname;
        }

        public String getRefundorderno() {
            return refundorderno;
        }

        public double getRefundprice() {
            return refundprice;
        }

        public String getSeatinfo() {
            return seatinfo;
        }

        public String getSeattypename() {
            return seattypename;
        }

        public String getTicketno() {
            return ticketno;
        }

        public int getTicketstate() {
            return ticketstate;
        }

        public String getTraincode() {
            return traincode;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        /**
         * Setters overwrite the field directly; calling one twice keeps only the last value.
         */
        public void setArrname(String arrname) {
            this.arrname = arrname;
        }

        public void setChargeprice1(Object chargeprice1) {
            this.chargeprice1 = chargeprice1;
        }

        public void setChargeprice2(Object chargeprice2) {
            this.chargeprice2 = chargeprice2;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setDepdate(long depdate) {
            this.depdate = depdate;
        }

        public void setDepname(String depname) {
            this.depname = depname;
        }

        public void setDeptime(String deptime) {
            this.deptime = deptime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInserttime(long inserttime) {
            this.inserttime = inserttime;
        }

        public void setLockedusername(Object lockedusername) {
            this.lockedusername = lockedusername;
        }

        public void setOpuserid(int opuserid) {
            this.opuserid = opuserid;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public void setParam1(Object param1) {
            this.param1 = param1;
        }

        public void setParam2(Object param2) {
            this.param2 = param2;
        }

        public void setParam3(Object param3) {
            this.param3 = param3;
        }

        public void setParam4(Object param4) {
            this.param4 = param4;
        }

        public void setParam5(Object param5) {
            this.param5 = param5;
        }

        public void setPasname(String pasname) {
            this.pasname = pasname;
        }

        public void setRefundorderno(String refundorderno) {
            this.refundorderno = refundorderno;
        }

        public void setRefundprice(double refundprice) {
            this.refundprice = refundprice;
        }

        public void setSeatinfo(String seatinfo) {
            this.seatinfo = seatinfo;
        }

        public void setSeattypename(String seattypename) {
            this.seattypename = seattypename;
        }

        public void setTicketno(String ticketno) {
            this.ticketno = ticketno;
        }

        public void setTicketstate(int ticketstate) {
            this.ticketstate = ticketstate;
        }

        public void setTraincode(String traincode) {
            this.traincode = traincode;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }
    }
}
