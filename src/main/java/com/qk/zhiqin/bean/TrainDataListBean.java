/*
 * Groups one train order with its passenger list so the pair can be passed around or written out
 * through Java serialization. The outer bean holds one OrderTrainBean and an ArrayList of
 * PasesBean. Both nested types are inner classes, not static, so each instance keeps a reference
 * to the TrainDataListBean that created it and must be built through one. Every field is read and
 * written only through its plain getter and setter, with no checks or derived values.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and data serialized before such a change then fails to
 * deserialize.
 */
public class TrainDataListBean implements Serializable {

    /**
     * Null until setOrderTrain runs; serializing the outer bean writes this whole object along
     * with it.
     */
    private OrderTrainBean orderTrain;

    /**
     * The setter keeps the given ArrayList reference itself, so later edits to that list show
     * through getPases; ArrayList serializes only if every element does, which PasesBean allows.
     */
    private ArrayList<PasesBean> pases;


    public OrderTrainBean getOrderTrain() {
        return orderTrain;
    }

    public ArrayList<PasesBean> getPases() {
        return pases;
    }

    public void setOrderTrain(OrderTrainBean orderTrain) {
        this.orderTrain = orderTrain;
    }

    public void setPases(ArrayList<PasesBean> pases) {
        this.pases = pases;
    }

    /**
     * Non-static inner class: creating one needs an enclosing instance, as in outer.new
     * OrderTrainBean(), and serializing it also serializes that enclosing TrainDataListBean
     * through the hidden outer reference.
     */
    public class OrderTrainBean implements Serializable {

        /**
         * Every numeric field in this class is primitive, so a value that is never assigned reads
         * 0 or 0.0, never null.
         */
        private int deleted;
        private double priceinsurance;
        private String arrcode;
        /**
         * arrdate is a long while arrtime is a String; the two setters are independent, so setting
         * one leaves the other unchanged.
         */
        private long arrdate;
        private String traincode;
        private String ticketgetno;
        private String depname;
        private String linkman;
        private String linkemail;
        private String runtime;
        private String arrname;
        private long updatetime;
        private int id;
        private long depdate;
        private String arrtime;
        private int inter;
        private String depcode;
        private long inserttime;
        /**
         * runtime and runtimeminute are strings, so any arithmetic on them needs parsing first;
         * for example, Integer.parseInt on runtimeminute throws NumberFormatException if the text
         * is null or not a whole number.
         */
        private String runtimeminute;
        private String trainno;
        /**
         * param1 to param5 are typed Object, so they take any value and callers must cast what
         * they read; for serialization to succeed, each assigned value must be Serializable or
         * null, otherwise writeObject throws NotSerializableException.
         */
        private Object param2;
        private Object param1;
        private Object param3;
        private Object param4;
        private Object param5;
        /**
         * depdate (long) and depDate (String) differ only in letter case; they are separate fields
         * with separate accessors, getDepdate and getDepDate, and neither setter touches the
         * other.
         */
        private String depDate;

        /**
         * orderticketstate and orderticketstateInfo are set independently; nothing here derives
         * the text from the number, so a caller changing one must update the other itself.
         */
        private int orderticketstate;
        private String orderticketstateInfo;


        private String failmsg;
        private String outorderno;
        /**
         * Prices here are doubles, so sums of them carry binary rounding; for example, 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double orderprice;
        private String linkaddress;
        private String linkphone;
        private String deptime;
        private String orderno;
        private double servicepirce;
        private int userid;
        private double priceairticket;

        /**
         * Getters return each field exactly as stored, so a string getter returns null when its
         * setter was never called.
         */
        public String getArrcode() {
            return arrcode;
        }

        public long getArrdate() {
            return arrdate;
        }

        public String getArrname() {
            return arrname;
        }

        public String getArrtime() {
            return arrtime;
        }

        public int getDeleted() {
            return deleted;
        }

        public String getDepDate() {
            return depDate;
        }

        public String getDepcode() {
            return depcode;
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

        public String getFailmsg() {
            return failmsg;
        }

        public int getId() {
            return id;
        }

        public long getInserttime() {
            return inserttime;
        }

        public int getInter() {
            return inter;
        }

        public String getLinkaddress() {
            return linkaddress;
        }

        public String getLinkemail() {
            return linkemail;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public String getOrderno() {
            return orderno;
        }

        public double getOrderprice() {
            return orderprice;
        }

        public int getOrderticketstate() {
            return orderticketstate;
        }

        public String getOrderticketstateInfo() {
            return orderticketstateInfo;
        }

        public String getOutorderno() {
            return outorderno;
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

        public double getPriceairticket() {
            return priceairticket;
        }

        public double getPriceinsurance() {
            return priceinsurance;
        }

        public String getRuntime() {
            return runtime;
        }

        public String getRuntimeminute() {
            return runtimeminute;
        }

        public double getServicepirce() {
            return servicepirce;
        }

        public String getTicketgetno() {
            return ticketgetno;
        }

        public String getTraincode() {
            return traincode;
        }

        public String getTrainno() {
            return trainno;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public int getUserid() {
            return userid;
        }

        /**
         * Setters assign without validation, so null, empty or out-of-range values are stored as
         * given.
         */
        public void setArrcode(String arrcode) {
            this.arrcode = arrcode;
        }

        public void setArrdate(long arrdate) {
            this.arrdate = arrdate;
        }

        public void setArrname(String arrname) {
            this.arrname = arrname;
        }

        public void setArrtime(String arrtime) {
            this.arrtime = arrtime;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setDepDate(String depDate) {
            this.depDate = depDate;
        }

        public void setDepcode(String depcode) {
            this.depcode = depcode;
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

        public void setFailmsg(String failmsg) {
            this.failmsg = failmsg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInserttime(long inserttime) {
            this.inserttime = inserttime;
        }

        public void setInter(int inter) {
            this.inter = inter;
        }

        public void setLinkaddress(String linkaddress) {
            this.linkaddress = linkaddress;
        }

        public void setLinkemail(String linkemail) {
            this.linkemail = linkemail;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public void setOrderprice(double orderprice) {
            this.orderprice = orderprice;
        }

        public void setOrderticketstate(int orderticketstate) {
            this.orderticketstate = orderticketstate;
        }

        public void setOrderticketstateInfo(String orderticketstateInfo) {
            this.orderticketstateInfo = orderticketstateInfo;
        }

        public void setOutorderno(String outorderno) {
            this.outorderno = outorderno;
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

        public void setPriceairticket(double priceairticket) {
            this.priceairticket = priceairticket;
        }

        public void setPriceinsurance(double priceinsurance) {
            this.priceinsurance = priceinsurance;
        }

        public void setRuntime(String runtime) {
            this.runtime = runtime;
        }

        public void setRuntimeminute(String runtimeminute) {
            this.runtimeminute = runtimeminute;
        }

        public void setServicepirce(double servicepirce) {
            this.servicepirce = servicepirce;
        }

        public void setTicketgetno(String ticketgetno) {
            this.ticketgetno = ticketgetno;
        }

        public void setTraincode(String traincode) {
            this.traincode = traincode;
        }

        public void setTrainno(String trainno) {
            this.trainno = trainno;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }


    /**
     * Also a non-static inner class, so it is created through an enclosing TrainDataListBean and
     * carries that instance with it when serialized.
     */
    public class PasesBean implements Serializable {
        /**
         * buyprice, saleprice and serviceprice are independent doubles; nothing here computes one
         * from the others.
         */
        private double buyprice;
        private String cardno;
        /**
         * Each code field has a matching name field (cardtype and cardtypename, pastype and
         * pastypename, seattype and seattypename, tickettype and tickettypename), stored
         * independently, so changing one never updates its partner.
         */
        private String cardtype;
        private String cardtypename;
        /**
         * pasid is a primitive int and reads 0 when unset.
         */
        private int pasid;

        public double getBuyprice() {
            return buyprice;
        }

        public String getCardno() {
            return cardno;
        }

        public String getCardtype() {
            return cardtype;
        }

        public String getCardtypename() {
            return cardtypename;
        }

        public int getPasid() {
            return pasid;
        }

        public String getPasname() {
            return pasname;
        }

        public int getPastype() {
            return pastype;
        }

        public String getPastypename() {
            return pastypename;
        }

        public double getSaleprice() {
            return saleprice;
        }

        public String getSeatinfo() {
            return seatinfo;
        }

        public String getSeattype() {
            return seattype;
        }

        /**
         * Declared after the getters above that read it; Java resolves fields by name across the
         * whole class body, so the order of members changes nothing here.
         */
        private String pasname;

        private int pastype;
        private String pastypename;
        private double saleprice;
        private String seatinfo;
        private String seattype;
        private String seattypename;
        private double serviceprice;
        private String ticketno;
        /**
         * ticketstate is a primitive int, so a missing value reads 0 and cannot be told apart from
         * a real 0.
         */
        private int ticketstate;
        private String tickettype;
        private String tickettypename;

        public String getSeattypename() {
            return seattypename;
        }

        public double getServiceprice() {
            return serviceprice;
        }

        public String getTicketno() {
            return ticketno;
        }

        public int getTicketstate() {
            return ticketstate;
        }

        public String getTickettype() {
            return tickettype;
        }

        /**
         * trainticketid, like pasid, defaults to 0 until its setter runs.
         */
        private int trainticketid;

        public String getTickettypename() {
            return tickettypename;
        }

        public int getTrainticketid() {
            return trainticketid;
        }

        /**
         * Each setter stores its argument directly, with no range or null checks.
         */
        public void setBuyprice(double buyprice) {
            this.buyprice = buyprice;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public void setCardtypename(String cardtypename) {
            this.cardtypename = cardtypename;
        }

        public void setPasid(int pasid) {
            this.pasid = pasid;
        }

        public void setPasname(String pasname) {
            this.pasname = pasname;
        }

        public void setPastype(int pastype) {
            this.pastype = pastype;
        }

        public void setPastypename(String pastypename) {
            this.pastypename = pastypename;
        }

        public void setSaleprice(double saleprice) {
            this.saleprice = saleprice;
        }

        public void setSeatinfo(String seatinfo) {
            this.seatinfo = seatinfo;
        }

        public void setSeattype(String seattype) {
            this.seattype = seattype;
        }

        public void setSeattypename(String seattypename) {
            this.seattypename = seattypename;
        }

        public void setServiceprice(double serviceprice) {
            this.serviceprice = serviceprice;
        }

        public void setTicketno(String ticketno) {
            this.ticketno = ticketno;
        }

        public void setTicketstate(int ticketstate) {
            this.ticketstate = ticketstate;
        }

        public void setTickettype(String tickettype) {
            this.tickettype = tickettype;
        }

        public void setTickettypename(String tickettypename) {
            this.tickettypename = tickettypename;
        }

        public void setTrainticketid(int trainticketid) {
            this.trainticketid = trainticketid;
        }
    }
}
