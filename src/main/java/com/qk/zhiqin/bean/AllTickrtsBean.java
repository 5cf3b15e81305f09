/*
 * Holds a mutable tree of plain value objects for tickets. A top-level holder keeps one
 * OrderAirticket, one old-flight record, a list of old-flight records and a list of per-ticket
 * entries. Each entry can carry its own old-flight record and one UpAndChange record. Data moves
 * only through public getters and setters: besides toString no method derives a value, and nothing
 * validates or links fields, so values start at null, 0, 0.0 or 0L until a caller sets them.
 * Setters store references as given, so changes made to a list or nested object through another
 * reference show up here too.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class AllTickrtsBean {

    /**
     * Separate from the oldFlight field of each DataListBean and from oldFlightList. Nothing here
     * copies or syncs one into the others, so a caller that reads several of them must fill each
     * one itself.
     */
    private DataListBean.OldFlightBean oldFlight;

    /**
     * Null until setDataList is called, so callers that iterate it must check for null first. An
     * empty list and a missing list are distinct states here.
     */
    private List<DataListBean> dataList;
    /**
     * OrderAirticket is declared elsewhere. This holder only keeps the reference and exposes it
     * through the accessor pair below.
     */
    private OrderAirticket orderAirticket;

    public OrderAirticket getOrderAirticket() {
        return orderAirticket;
    }

    public void setOrderAirticket(OrderAirticket orderAirticket) {
        this.orderAirticket = orderAirticket;
    }

    /**
     * Returns the holder's own old-flight record, which may be null. It is not looked up from
     * dataList or oldFlightList.
     */
    public DataListBean.OldFlightBean getOldFlight() {
        return oldFlight;
    }

    public void setOldFlight(DataListBean.OldFlightBean oldFlight) {
        this.oldFlight = oldFlight;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes what this bean holds.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Stores the caller's list reference, and passing null clears it. No defensive copy is made,
     * so afterwards the caller and this bean share one list.
     */
    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Reads a field declared further down. Java lets methods use fields declared later in the
     * class body, so the declaration order here has no effect on behavior.
     */
    public List<DataListBean.OldFlightBean> getOldFlightList() {
        return oldFlightList;
    }

    public void setOldFlightList(List<DataListBean.OldFlightBean> oldFlightList) {
        this.oldFlightList = oldFlightList;
    }

    /**
     * Holds old-flight records as a list next to the single oldFlight above. The two are
     * independent: a one-element list is not mirrored into oldFlight, and oldFlight is not added
     * to the list.
     */
    private List<DataListBean.OldFlightBean> oldFlightList;

    /**
     * Static nested class, so it can be created without an AllTickrtsBean, e.g. new
     * AllTickrtsBean.DataListBean(). Each instance describes one ticket entry with flat values,
     * one optional OldFlightBean and one optional UpAndChange. Primitives start at 0 or 0.0 and
     * references at null until set.
     */
    public static class DataListBean {

        private int airticketid;
        private String airticketno;
        /**
         * Int fields such as cha, refund, refundisallow, upchangeisallow and upd default to 0. An
         * entry whose value was never set therefore reads the same as one explicitly set to 0.
         */
        private int cha;
        private int flightid;
        /**
         * Typed Object, unlike the String newairticketno in UpAndChange, so any value can be
         * stored here. A caller needs an instanceof check before casting, or a ClassCastException
         * follows.
         */
        private Object newairticketno;
        private OldFlightBean oldFlight;
        private String pasrname;
        private int passengerid;
        private int refund;
        private int refundisallow;
        /**
         * Amounts such as refundprice, upchangeprice and taxes are doubles stored as given. No
         * method here adds, rounds or compares them.
         */
        private double refundprice;
        private String refundrule;
        /**
         * Refers to an inner-class instance. UpAndChange is not static, so each one carries a
         * hidden reference to the DataListBean it was created from, which need not be this one.
         */
        private UpAndChange upandChange;
        private int upchangeisallow;
        private double upchangeprice;
        private String upchangerule;
        private int upd;

        /**
         * No set of allowed values is checked for status. Null is accepted and prints as
         * status='null' in toString.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Declared after its accessors. The placement has no effect, but status is easy to miss
         * when scanning the field block above.
         */
        private String status;



        /**
         * Builds a one-line text of every field of this class by string concatenation. String
         * fields are wrapped in single quotes, so a null airticketno prints as airticketno='null',
         * the same as the literal text null. upandChange is expanded through UpAndChange.toString.
         * oldFlight uses Object's default form of class name, @ and hex hash code, because
         * OldFlightBean declares no toString. Example: with airticketid=7, refundprice=120.5 and
         * nothing else set, the result is DataListBean{airticketid=7, airticketno='null', cha=0,
         * ... refundprice=120.5, ... status='null', taxes=0.0}.
         */
        @Override
        public String toString() {
            return "DataListBean{" +
                    "airticketid=" + airticketid +
                    ", airticketno='" + airticketno + '\'' +
                    ", cha=" + cha +
                    ", flightid=" + flightid +
                    ", newairticketno=" + newairticketno +
                    ", oldFlight=" + oldFlight +
                    ", pasrname='" + pasrname + '\'' +
                    ", passengerid=" + passengerid +
                    ", refund=" + refund +
                    ", refundisallow=" + refundisallow +
                    ", refundprice=" + refundprice +
                    ", refundrule='" + refundrule + '\'' +
                    ", upandChange=" + upandChange +
                    ", upchangeisallow=" + upchangeisallow +
                    ", upchangeprice=" + upchangeprice +
                    ", upchangerule='" + upchangerule + '\'' +
                    ", upd=" + upd +
                    ", status='" + status + '\'' +
                    ", taxes=" + taxes +
                    '}';
        }

        /**
         * Returns 0.0 when setTaxes was never called, so a zero here does not tell an unset value
         * apart from a real zero amount.
         */
        public double getTaxes() {
            return taxes;
        }

        public void setTaxes(double taxes) {
            this.taxes = taxes;
        }

        /**
         * Declared after its accessors and printed last by toString, following status.
         */
        private double taxes;

        public int getAirticketid() {
            return airticketid;
        }

        /**
         * Stores any int, including 0 or negative values. Nothing checks that the id is unique
         * among the entries of dataList.
         */
        public void setAirticketid(int airticketid) {
            this.airticketid = airticketid;
        }

        public String getAirticketno() {
            return airticketno;
        }

        public void setAirticketno(String airticketno) {
            this.airticketno = airticketno;
        }

        public int getCha() {
            return cha;
        }

        public void setCha(int cha) {
            this.cha = cha;
        }

        public int getFlightid() {
            return flightid;
        }

        public void setFlightid(int flightid) {
            this.flightid = flightid;
        }

        /**
         * Returns whatever was stored, which may be a String, a number or null. Cast it only after
         * checking the runtime type.
         */
        public Object getNewairticketno() {
            return newairticketno;
        }

        public void setNewairticketno(Object newairticketno) {
            this.newairticketno = newairticketno;
        }

        public OldFlightBean getOldFlight() {
            return oldFlight;
        }

        /**
         * Stores the reference as given. The same OldFlightBean may also sit in
         * AllTickrtsBean.oldFlight or oldFlightList, and a change made through any of these
         * references shows up in all of them.
         */
        public void setOldFlight(OldFlightBean oldFlight) {
            this.oldFlight = oldFlight;
        }

        public String getPasrname() {
            return pasrname;
        }

        public void setPasrname(String pasrname) {
            this.pasrname = pasrname;
        }

        public int getPassengerid() {
            return passengerid;
        }

        public void setPassengerid(int passengerid) {
            this.passengerid = passengerid;
        }

        public int getRefund() {
            return refund;
        }

        public void setRefund(int refund) {
            this.refund = refund;
        }

        /**
         * refundisallow and upchangeisallow are plain ints, not booleans, so any int can be
         * stored. This class reads neither of them to permit or block anything.
         */
        public int getRefundisallow() {
            return refundisallow;
        }

        public void setRefundisallow(int refundisallow) {
            this.refundisallow = refundisallow;
        }

        public double getRefundprice() {
            return refundprice;
        }

        public void setRefundprice(double refundprice) {
            this.refundprice = refundprice;
        }

        public String getRefundrule() {
            return refundrule;
        }

        public void setRefundrule(String refundrule) {
            this.refundrule = refundrule;
        }

        public UpAndChange getUpandChange() {
            return upandChange;
        }

        /**
         * Accepts any UpAndChange, including one created from a different DataListBean. Nothing
         * checks that its enclosing instance is this entry.
         */
        public void setUpandChange(UpAndChange upandChange) {
            this.upandChange = upandChange;
        }

        public int getUpchangeisallow() {
            return upchangeisallow;
        }

        public void setUpchangeisallow(int upchangeisallow) {
            this.upchangeisallow = upchangeisallow;
        }

        public double getUpchangeprice() {
            return upchangeprice;
        }

        /**
         * Stores the amount as given. upchangeprice is not compared with upandChange or its
         * changeprice, so the two values can disagree.
         */
        public void setUpchangeprice(double upchangeprice) {
            this.upchangeprice = upchangeprice;
        }

        public String getUpchangerule() {
            return upchangerule;
        }

        public void setUpchangerule(String upchangerule) {
            this.upchangerule = upchangerule;
        }

        public int getUpd() {
            return upd;
        }

        public void setUpd(int upd) {
            this.upd = upd;
        }



        /**
         * Inner (non-static) class. Outside DataListBean an instance is made as entry.new
         * UpAndChange(), where entry is an existing DataListBean. Plain new UpAndChange() compiles
         * only where an enclosing DataListBean instance is in scope, such as DataListBean's own
         * instance methods. Each instance keeps its enclosing DataListBean reachable for as long
         * as it lives.
         */
        public class UpAndChange {

            private String airticketno;
            /**
             * Object-typed date fields such as arrDate and depDate sit beside the long fields
             * arrdatetime and depdatetime. The two kinds are stored separately, and setting one
             * never updates the other.
             */
            private Object arrDate;
            /**
             * Long time fields default to 0L. Nothing in this class states their unit or converts
             * them.
             */
            private long arrdatetime;
            private Object buychangeprice;
            private Object buyupprice;
            private String cabin;
            private String cabinlevel;
            private Object changenumber;
            /**
             * changeprice, difference, newticketprice, rboprice and serviceprice are independent
             * doubles. No method here derives difference from the others, so a caller must set
             * each value it needs.
             */
            private double changeprice;
            private int deleted;
            private Object depDate;
            private long depdatetime;
            private double difference;
            private String flightno;
            private int id;
            private long inserttime;
            private Object lockedusername;
            /**
             * Typed String here, while DataListBean keeps a field of the same name typed Object.
             * Copying between the two needs a type check or conversion on the DataListBean side.
             */
            private String newairticketno;
            private String newordernoairticket;
            private double newticketprice;
            private String ordernoairticket;
            private String ordernofilling;
            /**
             * param1 to param5 are untyped Object slots whose meaning this class does not fix.
             * They are stored and returned unchanged, and toString prints each through its own
             * toString or as null.
             */
            private Object param1;
            private Object param2;
            private Object param3;
            private Object param4;
            private Object param5;
            private String pasrname;
            private String pnr;
            private int rbo;
            private double rboprice;
            private Object remark;
            private double serviceprice;
            private Object shareflightno;
            private Object state;
            private Object statetime;
            private String ucorderno;
            private int uctype;
            private int upchstate;
            private long updatetime;
            private Object useraccount;
            private Object userid;
            private Object why;

            /**
             * This airticketno is separate from the one on the enclosing DataListBean. Setting one
             * leaves the other as it was.
             */
            public String getAirticketno() {
                return airticketno;
            }

            /**
             * Concatenates every declared field in declaration order. String fields appear in
             * single quotes, while Object fields are printed unquoted, so a null cabin prints
             * cabin='null' but a null remark prints remark=null. Example: with id=3, flightno set
             * to X1 and the rest unset, the result is UpAndChange{airticketno='null',
             * arrDate=null, arrdatetime=0, ..., flightno='X1', id=3, ...}.
             */
            @Override
            public String toString() {
                return "UpAndChange{" +
                        "airticketno='" + airticketno + '\'' +
                        ", arrDate=" + arrDate +
                        ", arrdatetime=" + arrdatetime +
                        ", buychangeprice=" + buychangeprice +
                        ", buyupprice=" + buyupprice +
                        ", cabin='" + cabin + '\'' +
                        ", cabinlevel='" + cabinlevel + '\'' +
                        ", changenumber=" + changenumber +
                        ", changeprice=" + changeprice +
                        ", deleted=" + deleted +
                        ", depDate=" + depDate +
                        ", depdatetime=" + depdatetime +
                        ", difference=" + difference +
                        ", flightno='" + flightno + '\'' +
                        ", id=" + id +
                        ", inserttime=" + inserttime +
                        ", lockedusername=" + lockedusername +
                        ", newairticketno='" + newairticketno + '\'' +
                        ", newordernoairticket='" + newordernoairticket + '\'' +
                        ", newticketprice=" + newticketprice +
                        ", ordernoairticket='" + ordernoairticket + '\'' +
                        ", ordernofilling='" + ordernofilling + '\'' +
                        ", param1=" + param1 +
                        ", param2=" + param2 +
                        ", param3=" + param3 +
                        ", param4=" + param4 +
                        ", param5=" + param5 +
                        ", pasrname='" + pasrname + '\'' +
                        ", pnr='" + pnr + '\'' +
                        ", rbo=" + rbo +
                        ", rboprice=" + rboprice +
                        ", remark=" + remark +
                        ", serviceprice=" + serviceprice +
                        ", shareflightno=" + shareflightno +
                        ", state=" + state +
                        ", statetime=" + statetime +
                        ", ucorderno='" + ucorderno + '\'' +
                        ", uctype=" + uctype +
                        ", upchstate=" + upchstate +
                        ", updatetime=" + updatetime +
                        ", useraccount=" + useraccount +
                        ", userid=" + userid +
                        ", why=" + why +
                        '}';
            }

            public void setAirticketno(String airticketno) {
                this.airticketno = airticketno;
            }

            /**
             * Returns the stored Object as is. Callers that need a date or number must check its
             * runtime type first.
             */
            public Object getArrDate() {
                return arrDate;
            }

            public void setArrDate(Object arrDate) {
                this.arrDate = arrDate;
            }

            public long getArrdatetime() {
                return arrdatetime;
            }

            public void setArrdatetime(long arrdatetime) {
                this.arrdatetime = arrdatetime;
            }

            /**
             * buychangeprice and buyupprice are Object rather than double like changeprice, so a
             * missing value stays null instead of becoming 0.0.
             */
            public Object getBuychangeprice() {
                return buychangeprice;
            }

            public void setBuychangeprice(Object buychangeprice) {
                this.buychangeprice = buychangeprice;
            }

            public Object getBuyupprice() {
                return buyupprice;
            }

            public void setBuyupprice(Object buyupprice) {
                this.buyupprice = buyupprice;
            }

            public String getCabin() {
                return cabin;
            }

            public void setCabin(String cabin) {
                this.cabin = cabin;
            }

            public String getCabinlevel() {
                return cabinlevel;
            }

            public void setCabinlevel(String cabinlevel) {
                this.cabinlevel = cabinlevel;
            }

            /**
             * changenumber is Object, so it can be null when absent. Unboxing it into an int
             * without a null check would throw NullPointerException.
             */
            public Object getChangenumber() {
                return changenumber;
            }

            public void setChangenumber(Object changenumber) {
                this.changenumber = changenumber;
            }

            public double getChangeprice() {
                return changeprice;
            }

            public void setChangeprice(double changeprice) {
                this.changeprice = changeprice;
            }

            public int getDeleted() {
                return deleted;
            }

            /**
             * Any int is stored as given. No allowed range is checked for deleted.
             */
            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            public Object getDepDate() {
                return depDate;
            }

            public void setDepDate(Object depDate) {
                this.depDate = depDate;
            }

            public long getDepdatetime() {
                return depdatetime;
            }

            public void setDepdatetime(long depdatetime) {
                this.depdatetime = depdatetime;
            }

            public double getDifference() {
                return difference;
            }

            public void setDifference(double difference) {
                this.difference = difference;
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

            /**
             * id starts at 0. Nothing here keeps ids unique across UpAndChange instances.
             */
            public void setId(int id) {
                this.id = id;
            }

            public long getInserttime() {
                return inserttime;
            }

            public void setInserttime(long inserttime) {
                this.inserttime = inserttime;
            }

            public Object getLockedusername() {
                return lockedusername;
            }

            public void setLockedusername(Object lockedusername) {
                this.lockedusername = lockedusername;
            }

            public String getNewairticketno() {
                return newairticketno;
            }

            public void setNewairticketno(String newairticketno) {
                this.newairticketno = newairticketno;
            }

            public String getNewordernoairticket() {
                return newordernoairticket;
            }

            public void setNewordernoairticket(String newordernoairticket) {
                this.newordernoairticket = newordernoairticket;
            }

            public double getNewticketprice() {
                return newticketprice;
            }

            public void setNewticketprice(double newticketprice) {
                this.newticketprice = newticketprice;
            }

            public String getOrdernoairticket() {
                return ordernoairticket;
            }

            public void setOrdernoairticket(String ordernoairticket) {
                this.ordernoairticket = ordernoairticket;
            }

            public String getOrdernofilling() {
                return ordernofilling;
            }

            public void setOrdernofilling(String ordernofilling) {
                this.ordernofilling = ordernofilling;
            }

            public Object getParam1() {
                return param1;
            }

            public void setParam1(Object param1) {
                this.param1 = param1;
            }

            public Object getParam2() {
                return param2;
            }

            public void setParam2(Object param2) {
                this.param2 = param2;
            }

            public Object getParam3() {
                return param3;
            }

            public void setParam3(Object param3) {
                this.param3 = param3;
            }

            public Object getParam4() {
                return param4;
            }

            public void setParam4(Object param4) {
                this.param4 = param4;
            }

            public Object getParam5() {
                return param5;
            }

            public void setParam5(Object param5) {
                this.param5 = param5;
            }

            public String getPasrname() {
                return pasrname;
            }

            public void setPasrname(String pasrname) {
                this.pasrname = pasrname;
            }

            public String getPnr() {
                return pnr;
            }

            public void setPnr(String pnr) {
                this.pnr = pnr;
            }

            public int getRbo() {
                return rbo;
            }

            public void setRbo(int rbo) {
                this.rbo = rbo;
            }

            public double getRboprice() {
                return rboprice;
            }

            public void setRboprice(double rboprice) {
                this.rboprice = rboprice;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public double getServiceprice() {
                return serviceprice;
            }

            public void setServiceprice(double serviceprice) {
                this.serviceprice = serviceprice;
            }

            public Object getShareflightno() {
                return shareflightno;
            }

            public void setShareflightno(Object shareflightno) {
                this.shareflightno = shareflightno;
            }

            /**
             * state is Object while upchstate is an int. The two are separate fields, and neither
             * setter touches the other.
             */
            public Object getState() {
                return state;
            }

            public void setState(Object state) {
                this.state = state;
            }

            public Object getStatetime() {
                return statetime;
            }

            public void setStatetime(Object statetime) {
                this.statetime = statetime;
            }

            public String getUcorderno() {
                return ucorderno;
            }

            public void setUcorderno(String ucorderno) {
                this.ucorderno = ucorderno;
            }

            /**
             * uctype and upchstate are plain ints with no allowed values checked here. An unset
             * value reads as 0.
             */
            public int getUctype() {
                return uctype;
            }

            public void setUctype(int uctype) {
                this.uctype = uctype;
            }

            public int getUpchstate() {
                return upchstate;
            }

            public void setUpchstate(int upchstate) {
                this.upchstate = upchstate;
            }

            public long getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(long updatetime) {
                this.updatetime = updatetime;
            }

            public Object getUseraccount() {
                return useraccount;
            }

            public void setUseraccount(Object useraccount) {
                this.useraccount = useraccount;
            }

            public Object getUserid() {
                return userid;
            }

            public void setUserid(Object userid) {
                this.userid = userid;
            }

            public Object getWhy() {
                return why;
            }

            public void setWhy(Object why) {
                this.why = why;
            }
        }

        /**
         * Static nested class, so instances can be made alone and shared between
         * AllTickrtsBean.oldFlight, its oldFlightList and DataListBean.oldFlight. It declares no
         * toString, equals or hashCode. It therefore prints as class name and hash code, and two
         * instances with identical field values are not equal under equals.
         */
        public static class OldFlightBean {

            /**
             * Price, tax and fuel amounts come in groups of four with the prefixes adt, chd and
             * inf. Each is a separate double, and no total is computed here.
             */
            private double adtairporttax;
            private double adtfuel;
            private double adtprice;
            private double adtticketprice;
            private String aircrafttype;
            private String airlinecode;
            private String airlinename;
            private String arrairportcode;
            private String arrairportname;
            /**
             * arrdatetime and arrdatetimeStr hold the same moment in two forms only if a caller
             * sets both, since neither setter updates the other. The same holds for depdatetime
             * and depdatetimeStr.
             */
            private long arrdatetime;
            private String arrdatetimeStr;
            private String arrterminal;
            private String cabin;
            private String cabinlevel;
            private double chdairporttax;
            private double chdfuel;
            private double chdprice;
            private double chdticketprice;
            private int deleted;
            private String depairportcode;
            private String depairportname;
            private long depdatetime;
            private String depdatetimeStr;
            private String depterminal;
            /**
             * Stored as given. This class neither applies discount to any price field nor checks
             * its range.
             */
            private double discount;
            private String flightno;
            /**
             * goback and meals are plain ints with no range check. An unset value reads as 0.
             */
            private int goback;
            private int id;
            private double infairporttax;
            private double inffuel;
            private double infprice;
            private double infticketprice;
            private long inserttime;
            private int meals;
            /**
             * mileage, shareflightno, stoppingcode and stoppingname are Object-typed and stay null
             * until set. Callers must check the runtime type before casting.
             */
            private Object mileage;
            private String officeid;
            private String ordernoairticket;
            private Object param1;
            private Object param2;
            private Object param3;
            private Object param4;
            private Object param5;
            /**
             * Declared as Object rather than a List, so it can hold a list, any other value or
             * null. A caller must check with instanceof before casting to a collection type.
             */
            private Object passengerList;
            private Object shareflightno;
            private Object stoppingcode;
            private Object stoppingname;
            private long updatetime;

            public double getAdtairporttax() {
                return adtairporttax;
            }

            public void setAdtairporttax(double adtairporttax) {
                this.adtairporttax = adtairporttax;
            }

            public double getAdtfuel() {
                return adtfuel;
            }

            public void setAdtfuel(double adtfuel) {
                this.adtfuel = adtfuel;
            }

            public double getAdtprice() {
                return adtprice;
            }

            public void setAdtprice(double adtprice) {
                this.adtprice = adtprice;
            }

            public double getAdtticketprice() {
                return adtticketprice;
            }

            public void setAdtticketprice(double adtticketprice) {
                this.adtticketprice = adtticketprice;
            }

            public String getAircrafttype() {
                return aircrafttype;
            }

            public void setAircrafttype(String aircrafttype) {
                this.aircrafttype = aircrafttype;
            }

            public String getAirlinecode() {
                return airlinecode;
            }

            public void setAirlinecode(String airlinecode) {
                this.airlinecode = airlinecode;
            }

            public String getAirlinename() {
                return airlinename;
            }

            public void setAirlinename(String airlinename) {
                this.airlinename = airlinename;
            }

            public String getArrairportcode() {
                return arrairportcode;
            }

            public void setArrairportcode(String arrairportcode) {
                this.arrairportcode = arrairportcode;
            }

            public String getArrairportname() {
                return arrairportname;
            }

            public void setArrairportname(String arrairportname) {
                this.arrairportname = arrairportname;
            }

            public long getArrdatetime() {
                return arrdatetime;
            }

            public void setArrdatetime(long arrdatetime) {
                this.arrdatetime = arrdatetime;
            }

            public String getArrdatetimeStr() {
                return arrdatetimeStr;
            }

            /**
             * Stores the text unchanged. It is not parsed or checked against arrdatetime.
             */
            public void setArrdatetimeStr(String arrdatetimeStr) {
                this.arrdatetimeStr = arrdatetimeStr;
            }

            public String getArrterminal() {
                return arrterminal;
            }

            public void setArrterminal(String arrterminal) {
                this.arrterminal = arrterminal;
            }

            public String getCabin() {
                return cabin;
            }

            public void setCabin(String cabin) {
                this.cabin = cabin;
            }

            public String getCabinlevel() {
                return cabinlevel;
            }

            public void setCabinlevel(String cabinlevel) {
                this.cabinlevel = cabinlevel;
            }

            public double getChdairporttax() {
                return chdairporttax;
            }

            public void setChdairporttax(double chdairporttax) {
                this.chdairporttax = chdairporttax;
            }

            public double getChdfuel() {
                return chdfuel;
            }

            public void setChdfuel(double chdfuel) {
                this.chdfuel = chdfuel;
            }

            public double getChdprice() {
                return chdprice;
            }

            public void setChdprice(double chdprice) {
                this.chdprice = chdprice;
            }

            public double getChdticketprice() {
                return chdticketprice;
            }

            public void setChdticketprice(double chdticketprice) {
                this.chdticketprice = chdticketprice;
            }

            public int getDeleted() {
                return deleted;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            public String getDepairportcode() {
                return depairportcode;
            }

            public void setDepairportcode(String depairportcode) {
                this.depairportcode = depairportcode;
            }

            public String getDepairportname() {
                return depairportname;
            }

            public void setDepairportname(String depairportname) {
                this.depairportname = depairportname;
            }

            public long getDepdatetime() {
                return depdatetime;
            }

            public void setDepdatetime(long depdatetime) {
                this.depdatetime = depdatetime;
            }

            public String getDepdatetimeStr() {
                return depdatetimeStr;
            }

            /**
             * Kept apart from depdatetime and never parsed or formatted here, so an inconsistent
             * pair is stored as given.
             */
            public void setDepdatetimeStr(String depdatetimeStr) {
                this.depdatetimeStr = depdatetimeStr;
            }

            public String getDepterminal() {
                return depterminal;
            }

            public void setDepterminal(String depterminal) {
                this.depterminal = depterminal;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            /**
             * This flightno is independent of the flightno in UpAndChange and of
             * DataListBean.flightid, which is an int.
             */
            public String getFlightno() {
                return flightno;
            }

            public void setFlightno(String flightno) {
                this.flightno = flightno;
            }

            public int getGoback() {
                return goback;
            }

            public void setGoback(int goback) {
                this.goback = goback;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getInfairporttax() {
                return infairporttax;
            }

            public void setInfairporttax(double infairporttax) {
                this.infairporttax = infairporttax;
            }

            public double getInffuel() {
                return inffuel;
            }

            public void setInffuel(double inffuel) {
                this.inffuel = inffuel;
            }

            public double getInfprice() {
                return infprice;
            }

            public void setInfprice(double infprice) {
                this.infprice = infprice;
            }

            public double getInfticketprice() {
                return infticketprice;
            }

            public void setInfticketprice(double infticketprice) {
                this.infticketprice = infticketprice;
            }

            public long getInserttime() {
                return inserttime;
            }

            /**
             * Stores the long as given. inserttime and updatetime are never filled automatically.
             */
            public void setInserttime(long inserttime) {
                this.inserttime = inserttime;
            }

            public int getMeals() {
                return meals;
            }

            public void setMeals(int meals) {
                this.meals = meals;
            }

            public Object getMileage() {
                return mileage;
            }

            public void setMileage(Object mileage) {
                this.mileage = mileage;
            }

            public String getOfficeid() {
                return officeid;
            }

            public void setOfficeid(String officeid) {
                this.officeid = officeid;
            }

            /**
             * Same name and type as UpAndChange.ordernoairticket, but nothing links the two
             * records through this value.
             */
            public String getOrdernoairticket() {
                return ordernoairticket;
            }

            public void setOrdernoairticket(String ordernoairticket) {
                this.ordernoairticket = ordernoairticket;
            }

            public Object getParam1() {
                return param1;
            }

            public void setParam1(Object param1) {
                this.param1 = param1;
            }

            public Object getParam2() {
                return param2;
            }

            public void setParam2(Object param2) {
                this.param2 = param2;
            }

            public Object getParam3() {
                return param3;
            }

            public void setParam3(Object param3) {
                this.param3 = param3;
            }

            public Object getParam4() {
                return param4;
            }

            public void setParam4(Object param4) {
                this.param4 = param4;
            }

            public Object getParam5() {
                return param5;
            }

            public void setParam5(Object param5) {
                this.param5 = param5;
            }

            public Object getPassengerList() {
                return passengerList;
            }

            /**
             * Accepts any object, including null. The reference is stored as given, so a list
             * passed in stays shared with the caller.
             */
            public void setPassengerList(Object passengerList) {
                this.passengerList = passengerList;
            }

            public Object getShareflightno() {
                return shareflightno;
            }

            public void setShareflightno(Object shareflightno) {
                this.shareflightno = shareflightno;
            }

            public Object getStoppingcode() {
                return stoppingcode;
            }

            public void setStoppingcode(Object stoppingcode) {
                this.stoppingcode = stoppingcode;
            }

            public Object getStoppingname() {
                return stoppingname;
            }

            public void setStoppingname(Object stoppingname) {
                this.stoppingname = stoppingname;
            }

            /**
             * Returns 0L when never set. This field is separate from inserttime and from
             * UpAndChange.updatetime, and no other setter refreshes it.
             */
            public long getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(long updatetime) {
                this.updatetime = updatetime;
            }
        }
    }

}
