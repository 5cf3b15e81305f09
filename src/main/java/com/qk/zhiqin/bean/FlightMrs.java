/*
 * Holds one flight's change and refund rule record as plain mutable state: each private field has
 * a getter and setter that read or assign it with no checks, and toString renders every field as
 * text. Nothing here computes a fee or compares rules; values come back exactly as they were
 * stored.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;

//航班变更退改签政策
public class FlightMrs implements Serializable{
    /**
     * Fixed at 1 so the serialization check keeps matching when fields are added or removed; a
     * field missing from an older stream is left at its Java default.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Prices are int, so they hold whole numbers only, and a price that was never set reads as 0,
     * the same as a real zero fee.
     */
    private int changeafterprice;//变更后费用
    private int changebeforeprice;//变更前费用
    /**
     * Any double is accepted; no setter limits the range, so the scale (for example 50 versus 0.5)
     * is fixed only by whoever fills the field.
     */
    private double changepercentafter;//变更后百分比
    private double changepercentbefore;//变更前百分比
    private String changestipulate;//变更说明
    /**
     * An int with no unit fixed in this class; 0 is both the default and a possible real value.
     */
    private int changetimepoint;//变更时间点
    /**
     * Typed Object, so whatever value is assigned is kept as is; a caller must check or cast it
     * before using it as a date.
     */
    private Object flightenddate;
    private int flightid;//航班id
    private Object flightstartdate;
    /**
     * Object as well, unlike flightid which is int; toString prints it through its own toString,
     * or null when unset.
     */
    private Object id;
    /**
     * A long, so timestamp values beyond the int limit of about 2.1 billion fit; it reads 0 when
     * never set.
     */
    private long modifiedat;//最后修改时间戳
    private String modifystipulate;//修改说明
    /**
     * param1 and param2 are Object while param3 and param4 are String, so the setters accept
     * different value types for these slots.
     */
    private Object param1;
    private Object param2;
    private String param3;
    private String param4;
    /**
     * Like the change prices, refund prices are whole-number ints that read 0 when never set.
     */
    private int refundafterprice;//退票后费用
    private int refundbeforeprice;//退票前费用
    private double refundpercentafter;//退票后百分比
    private double refundpercentbefore;//退票前百分比
    private String refundstipulate;//退票说明
    private int refundtimepoint;//退票时间点
    /**
     * Kept as one String; nothing here splits or checks it.
     */
    private String suitableairline;//适用的航空公司

    public int getChangeafterprice() {
        return changeafterprice;
    }

    public int getChangebeforeprice() {
        return changebeforeprice;
    }

    public double getChangepercentafter() {
        return changepercentafter;
    }

    public double getChangepercentbefore() {
        return changepercentbefore;
    }

    public String getChangestipulate() {
        return changestipulate;
    }

    public int getChangetimepoint() {
        return changetimepoint;
    }

    public Object getFlightenddate() {
        return flightenddate;
    }

    public int getFlightid() {
        return flightid;
    }

    public Object getFlightstartdate() {
        return flightstartdate;
    }

    public Object getId() {
        return id;
    }

    public long getModifiedat() {
        return modifiedat;
    }

    public String getModifystipulate() {
        return modifystipulate;
    }

    public Object getParam1() {
        return param1;
    }

    public Object getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public String getParam4() {
        return param4;
    }

    public int getRefundafterprice() {
        return refundafterprice;
    }

    public int getRefundbeforeprice() {
        return refundbeforeprice;
    }

    public double getRefundpercentafter() {
        return refundpercentafter;
    }

    public double getRefundpercentbefore() {
        return refundpercentbefore;
    }

    public String getRefundstipulate() {
        return refundstipulate;
    }

    public int getRefundtimepoint() {
        return refundtimepoint;
    }

    public String getSuitableairline() {
        return suitableairline;
    }

    /**
     * Setters assign directly with no validation, so negative prices or percentages are stored as
     * given.
     */
    public void setChangeafterprice(int changeafterprice) {
        this.changeafterprice = changeafterprice;
    }

    public void setChangebeforeprice(int changebeforeprice) {
        this.changebeforeprice = changebeforeprice;
    }

    public void setChangepercentafter(double changepercentafter) {
        this.changepercentafter = changepercentafter;
    }

    public void setChangepercentbefore(double changepercentbefore) {
        this.changepercentbefore = changepercentbefore;
    }

    public void setChangestipulate(String changestipulate) {
        this.changestipulate = changestipulate;
    }

    public void setChangetimepoint(int changetimepoint) {
        this.changetimepoint = changetimepoint;
    }

    public void setFlightenddate(Object flightenddate) {
        this.flightenddate = flightenddate;
    }

    public void setFlightid(int flightid) {
        this.flightid = flightid;
    }

    public void setFlightstartdate(Object flightstartdate) {
        this.flightstartdate = flightstartdate;
    }

    /**
     * Accepts any Object, so the id's runtime type can differ from one instance to the next.
     */
    public void setId(Object id) {
        this.id = id;
    }

    public void setModifiedat(long modifiedat) {
        this.modifiedat = modifiedat;
    }

    public void setModifystipulate(String modifystipulate) {
        this.modifystipulate = modifystipulate;
    }

    public void setParam1(Object param1) {
        this.param1 = param1;
    }

    public void setParam2(Object param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public void setRefundafterprice(int refundafterprice) {
        this.refundafterprice = refundafterprice;
    }

    public void setRefundbeforeprice(int refundbeforeprice) {
        this.refundbeforeprice = refundbeforeprice;
    }

    public void setRefundpercentafter(double refundpercentafter) {
        this.refundpercentafter = refundpercentafter;
    }

    public void setRefundpercentbefore(double refundpercentbefore) {
        this.refundpercentbefore = refundpercentbefore;
    }

    public void setRefundstipulate(String refundstipulate) {
        this.refundstipulate = refundstipulate;
    }

    public void setRefundtimepoint(int refundtimepoint) {
        this.refundtimepoint = refundtimepoint;
    }

    public void setSuitableairline(String suitableairline) {
        this.suitableairline = suitableairline;
    }

    @Override
    public String toString() {
        // All 23 fields appear. String fields are wrapped in single quotes and number and Object
        // fields are not, so a null String prints as 'null' and a null Object as null. For
        // example, with only changeafterprice set to 100, the text starts
        // FlightMrs{changeafterprice=100, changebeforeprice=0, changepercentafter=0.0.
        return "FlightMrs{" +
                "changeafterprice=" + changeafterprice +
                ", changebeforeprice=" + changebeforeprice +
                ", changepercentafter=" + changepercentafter +
                ", changepercentbefore=" + changepercentbefore +
                ", changestipulate='" + changestipulate + '\'' +
                ", changetimepoint=" + changetimepoint +
                ", flightenddate=" + flightenddate +
                ", flightid=" + flightid +
                ", flightstartdate=" + flightstartdate +
                ", id=" + id +
                ", modifiedat=" + modifiedat +
                ", modifystipulate='" + modifystipulate + '\'' +
                ", param1=" + param1 +
                ", param2=" + param2 +
                ", param3='" + param3 + '\'' +
                ", param4='" + param4 + '\'' +
                ", refundafterprice=" + refundafterprice +
                ", refundbeforeprice=" + refundbeforeprice +
                ", refundpercentafter=" + refundpercentafter +
                ", refundpercentbefore=" + refundpercentbefore +
                ", refundstipulate='" + refundstipulate + '\'' +
                ", refundtimepoint=" + refundtimepoint +
                ", suitableairline='" + suitableairline + '\'' +
                '}';
    }
}
