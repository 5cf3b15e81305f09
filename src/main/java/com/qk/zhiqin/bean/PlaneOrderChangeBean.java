/*
 * Wraps one page of change records: a PagerBean with a page count and an ArrayList of DataListBean
 * entries. Each entry holds ids, order and ticket numbers, names, flight and airport text for
 * unprefixed, old and new flights, two prices and several state fields. All classes are plain
 * holders whose getters return fields as stored and whose setters assign them without checks,
 * conversion or copying. The relation between paired fields such as refstate and refundState, or
 * upchstate and upchstateStr, is therefore whatever the code that fills them makes it.
 */
package com.qk.zhiqin.bean;

import java.util.ArrayList;

public class PlaneOrderChangeBean  {
    /**
     * Null until setPager runs, so reading getPager().getPageCount() needs a filled bean.
     */
    private PagerBean pager;

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    /**
     * Static nested class, so it can be instantiated without a PlaneOrderChangeBean instance. It
     * keeps only pageCount and dataList, unlike the fuller PagerBean in PayRecordBean.
     */
    public static class PagerBean {
        private int pageCount;
        /**
         * Declared as the concrete ArrayList rather than List, so setDataList only takes an
         * ArrayList. The field starts null, and the getter hands out the live list.
         */
        private ArrayList<DataListBean> dataList;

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
         * Static nested as well; there is one instance per record, with 32 fields, each with a
         * plain getter and setter.
         */
        public static class DataListBean {
            /**
             * airlinename, depairportname, depdatetime and flightno are unprefixed and sit
             * alongside separate old- and new-prefixed versions further down. None is filled from
             * another, so each is set on its own.
             */
            private String airlinename;
            private String arrName;
            private String changeNo;
            private String depName;
            private String depairportname;
            /**
             * Date-times here are Strings kept in whatever format they were set in, while
             * inserttime below is a long; this class converts neither.
             */
            private String depdatetime;
            private String flightno;
            /**
             * id defaults to 0, so an entry built with new DataListBean() and never filled reports
             * id 0 and inserttime 0.
             */
            private int id;
            private long inserttime;
            /**
             * The new-prefixed fields mirror the old-prefixed ones below, and all are Strings
             * starting as null. newordernoairticket has no old-prefixed twin.
             */
            private String newAirlineName;
            private String newDepAirportName;
            private String newDepDateTime;
            private String newFlightNo;
            private String newordernoairticket;
            private String oldAirlineName;
            private String oldDepAirportName;
            private String oldDepDateTime;
            private String oldFlightNo;
            private String pasrname;
            private String ordernofilling;
            /**
             * pricefilling and refundprice are doubles, so decimal amounts can carry binary
             * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double pricefilling;
            private String realname;
            private double refundprice;
            /**
             * refstate, rbo, paystate and overtimestate are plain ints defaulting to 0; no
             * constants or checks in this class limit their values.
             */
            private int refstate;
            private int rbo;
            private int paystate;
            private int overtimestate;
            /**
             * refundState is a String held apart from the int refstate, so setting one leaves the
             * other untouched.
             */
            private String refundState;
            private String refundTicketNo;
            /**
             * upId and upchstate are ints starting at 0. upchstateStr is a separate String that
             * setUpchstate does not update.
             */
            private int upId;
            private int upchstate;
            private String upchstateStr;

            /**
             * Getters return the stored values directly. The String getters return null for any
             * field never set, since no field in this class has an initializer.
             */
            public String getAirlinename() {
                return airlinename;
            }

            public String getArrName() {
                return arrName;
            }

            public String getChangeNo() {
                return changeNo;
            }

            public String getDepName() {
                return depName;
            }

            public String getDepairportname() {
                return depairportname;
            }

            public String getDepdatetime() {
                return depdatetime;
            }

            public String getFlightno() {
                return flightno;
            }

            public int getId() {
                return id;
            }

            public long getInserttime() {
                return inserttime;
            }

            public String getNewAirlineName() {
                return newAirlineName;
            }

            public String getNewDepAirportName() {
                return newDepAirportName;
            }

            public String getNewDepDateTime() {
                return newDepDateTime;
            }

            public String getNewFlightNo() {
                return newFlightNo;
            }

            public String getNewordernoairticket() {
                return newordernoairticket;
            }

            public String getOldAirlineName() {
                return oldAirlineName;
            }


            public String getOldDepAirportName() {
                return oldDepAirportName;
            }


            public String getOldDepDateTime() {
                return oldDepDateTime;
            }

            public String getOldFlightNo() {
                return oldFlightNo;
            }

            public String getOrdernofilling() {
                return ordernofilling;
            }

            public int getOvertimestate() {
                return overtimestate;
            }

            public String getPasrname() {
                return pasrname;
            }

            public int getPaystate() {
                return paystate;
            }

            public double getPricefilling() {
                return pricefilling;
            }

            public int getRbo() {
                return rbo;
            }

            public String getRealname() {
                return realname;
            }

            public int getRefstate() {
                return refstate;
            }

            public String getRefundState() {
                return refundState;
            }

            public String getRefundTicketNo() {
                return refundTicketNo;
            }

            public double getRefundprice() {
                return refundprice;
            }

            public int getUpId() {
                return upId;
            }

            public int getUpchstate() {
                return upchstate;
            }

            public String getUpchstateStr() {
                return upchstateStr;
            }

            /**
             * The setters from here on assign the argument as given; none of them trims, validates
             * or copies.
             */
            public void setAirlinename(String airlinename) {
                this.airlinename = airlinename;
            }

            public void setArrName(String arrName) {
                this.arrName = arrName;
            }

            public void setChangeNo(String changeNo) {
                this.changeNo = changeNo;
            }

            public void setDepName(String depName) {
                this.depName = depName;
            }

            public void setDepairportname(String depairportname) {
                this.depairportname = depairportname;
            }

            public void setDepdatetime(String depdatetime) {
                this.depdatetime = depdatetime;
            }

            public void setFlightno(String flightno) {
                this.flightno = flightno;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInserttime(long inserttime) {
                this.inserttime = inserttime;
            }

            public void setNewAirlineName(String newAirlineName) {
                this.newAirlineName = newAirlineName;
            }

            public void setNewDepAirportName(String newDepAirportName) {
                this.newDepAirportName = newDepAirportName;
            }

            public void setNewDepDateTime(String newDepDateTime) {
                this.newDepDateTime = newDepDateTime;
            }

            public void setNewFlightNo(String newFlightNo) {
                this.newFlightNo = newFlightNo;
            }

            public void setNewordernoairticket(String newordernoairticket) {
                this.newordernoairticket = newordernoairticket;
            }

            public void setOldAirlineName(String oldAirlineName) {
                this.oldAirlineName = oldAirlineName;
            }

            public void setOldDepAirportName(String oldDepAirportName) {
                this.oldDepAirportName = oldDepAirportName;
            }

            public void setOldDepDateTime(String oldDepDateTime) {
                this.oldDepDateTime = oldDepDateTime;
            }

            public void setOldFlightNo(String oldFlightNo) {
                this.oldFlightNo = oldFlightNo;
            }

            public void setOrdernofilling(String ordernofilling) {
                this.ordernofilling = ordernofilling;
            }

            public void setOvertimestate(int overtimestate) {
                this.overtimestate = overtimestate;
            }

            public void setPasrname(String pasrname) {
                this.pasrname = pasrname;
            }

            public void setPaystate(int paystate) {
                this.paystate = paystate;
            }

            public void setPricefilling(double pricefilling) {
                this.pricefilling = pricefilling;
            }

            public void setRbo(int rbo) {
                this.rbo = rbo;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setRefstate(int refstate) {
                this.refstate = refstate;
            }

            public void setRefundState(String refundState) {
                this.refundState = refundState;
            }

            public void setRefundTicketNo(String refundTicketNo) {
                this.refundTicketNo = refundTicketNo;
            }

            public void setRefundprice(double refundprice) {
                this.refundprice = refundprice;
            }

            public void setUpId(int upId) {
                this.upId = upId;
            }

            public void setUpchstate(int upchstate) {
                this.upchstate = upchstate;
            }

            public void setUpchstateStr(String upchstateStr) {
                this.upchstateStr = upchstateStr;
            }
        }
    }
}
