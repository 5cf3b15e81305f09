/*
 * Holds a paged list of plane-ticket orders: a result string plus a PagerBean that carries a page
 * count and a list of ordered maps, each mapping a string key to a list of OrderAirticketVoBean
 * rows. Every type here only stores and returns values through getters and setters, with no checks
 * or conversion, so whatever a caller sets comes back unchanged. Unset fields keep Java defaults:
 * null for objects and 0 for numbers. A caller reaches one order row by going pager, then a
 * dataList index, then a map key, then a list index. DataListBean is a separate holder for
 * change-record fields and does not appear in the dataList type.
 */
package com.qk.zhiqin.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PlaneOrderInfoBean {
    /**
     * Null until setPager is called, so callers must check it before reading the page count or the
     * list.
     */
    private PagerBean pager;
    /**
     * Kept as a raw string; nothing in these classes reads or interprets it.
     */
    private String     result;

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be built on its own without an enclosing PlaneOrderInfoBean
     * instance.
     */
    public static class PagerBean {
        /**
         * Plain int that is never checked against the size of dataList; it reads 0 when never set.
         */
        private int                                                                  pageCount;
        /**
         * Each element is a LinkedHashMap, so its keys iterate in insertion order rather than hash
         * order. For example, keys put as "B" then "A" come back B then A. One key can hold
         * several order rows in its list.
         */
        private ArrayList<LinkedHashMap<String, ArrayList<OrderAirticketVoBean>>> dataList;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }



        /**
         * Returns the stored list itself, not a copy, so adding or removing entries on the result
         * changes this bean. Returns null if nothing was set.
         */
        public ArrayList<LinkedHashMap<String, ArrayList<OrderAirticketVoBean>>> getDataList() {
            return dataList;
        }

        /**
         * Keeps the caller's list reference as is, so later changes the caller makes to that list
         * show up through getDataList.
         */
        public void setDataList(ArrayList<LinkedHashMap<String, ArrayList<OrderAirticketVoBean>>> dataList) {
            this.dataList = dataList;
        }

        /**
         * One order row. Static nested, so it can be created without a PagerBean instance. All
         * values are stored exactly as set.
         */
        public static class OrderAirticketVoBean {
            private String airlinename;
            private String arrname;
            private String cabincode;
            private String depairportname;
            private String depdate;
            private String depname;
            private String entname;
            private String flightno;
            /**
             * An int id reads 0 when absent, which cannot be told apart from a real id of 0.
             */
            private int    id;
            /**
             * Held as a String here, while DataListBean keeps its inserttime as a long, so the two
             * cannot be compared without a conversion.
             */
            private String inserttime;
            private String linkphone;
            /**
             * orderId and the orderid field further down are two separate fields, since Java names
             * are case-sensitive. Setting one leaves the other unchanged, and each has its own
             * getter and setter pair.
             */
            private String orderId;
            private String orderno;
            private String orderticketstate;
            private String ordertype;
            /**
             * An int whose values are not interpreted anywhere in this class.
             */
            private int    overtimestate;
            private String pascardno;
            private String pasphone;
            private String pasrname;
            private String paystate;
            private String pnr;
            /**
             * Stored as a double, so decimal amounts are binary approximations. For example,
             * adding prices 0.1 and 0.2 across two rows gives 0.30000000000000004, not 0.3.
             */
            private double priceorderairticket;
            private String triptype;
            private String orderid;
            /**
             * An int rather than a boolean, so any int value is accepted and getIsUpChange returns
             * it unchanged.
             */
            private int isUpChange;

            public String getAirlinename() {
                return airlinename;
            }

            public void setAirlinename(String airlinename) {
                this.airlinename = airlinename;
            }

            public String getArrname() {
                return arrname;
            }

            public void setArrname(String arrname) {
                this.arrname = arrname;
            }

            public String getCabincode() {
                return cabincode;
            }

            public void setCabincode(String cabincode) {
                this.cabincode = cabincode;
            }

            public String getDepairportname() {
                return depairportname;
            }

            public void setDepairportname(String depairportname) {
                this.depairportname = depairportname;
            }

            public String getDepdate() {
                return depdate;
            }

            public void setDepdate(String depdate) {
                this.depdate = depdate;
            }

            public String getDepname() {
                return depname;
            }

            public void setDepname(String depname) {
                this.depname = depname;
            }

            public String getEntname() {
                return entname;
            }

            public void setEntname(String entname) {
                this.entname = entname;
            }

            public String getFlightno() {
                return flightno;
            }

            public void setFlightno(String flightno) {
                this.flightno = flightno;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInserttime() {
                return inserttime;
            }

            public void setInserttime(String inserttime) {
                this.inserttime = inserttime;
            }

            public String getLinkphone() {
                return linkphone;
            }

            public void setLinkphone(String linkphone) {
                this.linkphone = linkphone;
            }

            /**
             * Reads the camel-case orderId field only; getOrderid below reads the other, lowercase
             * field.
             */
            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOrderno() {
                return orderno;
            }

            public void setOrderno(String orderno) {
                this.orderno = orderno;
            }

            public String getOrderticketstate() {
                return orderticketstate;
            }

            public void setOrderticketstate(String orderticketstate) {
                this.orderticketstate = orderticketstate;
            }

            public String getOrdertype() {
                return ordertype;
            }

            public void setOrdertype(String ordertype) {
                this.ordertype = ordertype;
            }

            public int getOvertimestate() {
                return overtimestate;
            }

            public void setOvertimestate(int overtimestate) {
                this.overtimestate = overtimestate;
            }

            public String getPascardno() {
                return pascardno;
            }

            public void setPascardno(String pascardno) {
                this.pascardno = pascardno;
            }

            public String getPasphone() {
                return pasphone;
            }

            public void setPasphone(String pasphone) {
                this.pasphone = pasphone;
            }

            public String getPasrname() {
                return pasrname;
            }

            public void setPasrname(String pasrname) {
                this.pasrname = pasrname;
            }

            public String getPaystate() {
                return paystate;
            }

            public void setPaystate(String paystate) {
                this.paystate = paystate;
            }

            public String getPnr() {
                return pnr;
            }

            public void setPnr(String pnr) {
                this.pnr = pnr;
            }

            public double getPriceorderairticket() {
                return priceorderairticket;
            }

            public void setPriceorderairticket(double priceorderairticket) {
                this.priceorderairticket = priceorderairticket;
            }

            public String getTriptype() {
                return triptype;
            }

            public void setTriptype(String triptype) {
                this.triptype = triptype;
            }

            /**
             * Reads the lowercase orderid field, which is independent of orderId above.
             */
            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public int getIsUpChange() {
                return isUpChange;
            }

            public void setIsUpChange(int isUpChange) {
                this.isUpChange = isUpChange;
            }
        }
        /**
         * Static nested holder for one change record. Its first three fields are declared before
         * their accessors and the rest after; declaration order does not affect behaviour.
         */
        public static class DataListBean{

            private int upId;
            private int rbo;
            private int pricefilling;

            public int getUpId() {
                return upId;
            }

            public void setUpId(int upId) {
                this.upId = upId;
            }

            public int getRbo() {
                return rbo;
            }

            public void setRbo(int rbo) {
                this.rbo = rbo;
            }

            public int getPricefilling() {
                return pricefilling;
            }

            public void setPricefilling(int pricefilling) {
                this.pricefilling = pricefilling;
            }

            /**
             * A long here, unlike the String inserttime in OrderAirticketVoBean.
             */
            private long inserttime;
            /**
             * The new and old flight fields are independent: setting a new value never touches the
             * matching old one, and nothing here keeps the pairs consistent.
             */
            private String newAirlineName;  //new
            private String newDepAirportName;//new
            private String newDepDateTime;//new
            private String newFlightNo;
            private String newordernoairticket;//new
            private String oldAirlineName;//old
            private String oldDepAirportName;//old
            private String oldDepDateTime;//old
            private String oldFlightNo;//old
            /**
             * Same name as in OrderAirticketVoBean, but a separate field on a separate class; the
             * two are never linked.
             */
            private int overtimestate;
            private String pasrname;
            /**
             * Plain int that is stored and returned without interpretation.
             */
            private int upchstate;

            public long getInserttime() {
                return inserttime;
            }

            public void setInserttime(long inserttime) {
                this.inserttime = inserttime;
            }

            public String getNewAirlineName() {
                return newAirlineName;
            }

            public void setNewAirlineName(String newAirlineName) {
                this.newAirlineName = newAirlineName;
            }

            public String getNewDepAirportName() {
                return newDepAirportName;
            }

            public void setNewDepAirportName(String newDepAirportName) {
                this.newDepAirportName = newDepAirportName;
            }

            public String getNewDepDateTime() {
                return newDepDateTime;
            }

            public void setNewDepDateTime(String newDepDateTime) {
                this.newDepDateTime = newDepDateTime;
            }

            public String getNewFlightNo() {
                return newFlightNo;
            }

            public void setNewFlightNo(String newFlightNo) {
                this.newFlightNo = newFlightNo;
            }

            public String getNewordernoairticket() {
                return newordernoairticket;
            }

            public void setNewordernoairticket(String newordernoairticket) {
                this.newordernoairticket = newordernoairticket;
            }

            public String getOldAirlineName() {
                return oldAirlineName;
            }

            public void setOldAirlineName(String oldAirlineName) {
                this.oldAirlineName = oldAirlineName;
            }

            public String getOldDepAirportName() {
                return oldDepAirportName;
            }

            public void setOldDepAirportName(String oldDepAirportName) {
                this.oldDepAirportName = oldDepAirportName;
            }

            public String getOldDepDateTime() {
                return oldDepDateTime;
            }

            public void setOldDepDateTime(String oldDepDateTime) {
                this.oldDepDateTime = oldDepDateTime;
            }

            public String getOldFlightNo() {
                return oldFlightNo;
            }

            public void setOldFlightNo(String oldFlightNo) {
                this.oldFlightNo = oldFlightNo;
            }

            public int getOvertimestate() {
                return overtimestate;
            }

            public void setOvertimestate(int overtimestate) {
                this.overtimestate = overtimestate;
            }

            public String getPasrname() {
                return pasrname;
            }

            public void setPasrname(String pasrname) {
                this.pasrname = pasrname;
            }

            public int getUpchstate() {
                return upchstate;
            }

            public void setUpchstate(int upchstate) {
                this.upchstate = upchstate;
            }
        }
    }
}
