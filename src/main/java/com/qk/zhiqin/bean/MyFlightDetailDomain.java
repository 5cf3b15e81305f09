/*
 * Holds the details of one flight as sixteen String properties, each exposed through a getter and
 * setter that store and return the value unchanged. Times, codes and flags are all kept as text,
 * so no date parsing, number conversion or validation takes place here. A caller comparing times
 * or checking shareFlag and stopFlag must interpret the strings itself. Every field starts null.
 */
package com.qk.zhiqin.bean;

//bean类里面的属性 名称必须与json对象里面的属性名称一样
public class MyFlightDetailDomain {

    /**
     * Each property name is formed from its getter and setter pair, so renaming an accessor here
     * changes the name a name-based mapper uses for that value.
     */
    private String fcategory;
    private String flightArr;
    private String flightArrAirport;
    private String flightArrcode;
    /**
     * Departure and arrival each have a timeDate and a timePlanDate property held as strings;
     * comparing two of them with String.compareTo only matches time order when both use the same
     * fixed-width format.
     */
    private String flightArrtimeDate;
    private String flightArrtimePlanDate;
    private String flightCompany;
    private String flightDep;
    private String flightDepAirport;
    private String flightDepcode;
    private String flightDeptimeDate;
    private String flightDeptimePlanDate;
    /**
     * flightNo and flightState are free text with no enforced format, so null and the empty string
     * are both possible values.
     */
    private String flightNo;
    private String flightState;
    /**
     * shareFlag and stopFlag are Strings rather than booleans, so their meaning depends on the
     * text the caller stores.
     */
    private String shareFlag;
    private String stopFlag;

    public String getFcategory() {
        return fcategory;
    }

    public String getFlightArr() {
        return flightArr;
    }

    public String getFlightArrAirport() {
        return flightArrAirport;
    }

    public String getFlightArrcode() {
        return flightArrcode;
    }

    public String getFlightArrtimeDate() {
        return flightArrtimeDate;
    }

    public String getFlightArrtimePlanDate() {
        return flightArrtimePlanDate;
    }

    public String getFlightCompany() {
        return flightCompany;
    }

    public String getFlightDep() {
        return flightDep;
    }

    public String getFlightDepAirport() {
        return flightDepAirport;
    }

    public String getFlightDepcode() {
        return flightDepcode;
    }

    public String getFlightDeptimeDate() {
        return flightDeptimeDate;
    }

    public String getFlightDeptimePlanDate() {
        return flightDeptimePlanDate;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getFlightState() {
        return flightState;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public String getStopFlag() {
        return stopFlag;
    }

    public void setFcategory(String fcategory) {
        this.fcategory = fcategory;
    }

    public void setFlightArr(String flightArr) {
        this.flightArr = flightArr;
    }

    public void setFlightArrAirport(String flightArrAirport) {
        this.flightArrAirport = flightArrAirport;
    }

    public void setFlightArrcode(String flightArrcode) {
        this.flightArrcode = flightArrcode;
    }

    public void setFlightArrtimeDate(String flightArrtimeDate) {
        this.flightArrtimeDate = flightArrtimeDate;
    }

    public void setFlightArrtimePlanDate(String flightArrtimePlanDate) {
        this.flightArrtimePlanDate = flightArrtimePlanDate;
    }

    public void setFlightCompany(String flightCompany) {
        this.flightCompany = flightCompany;
    }

    public void setFlightDep(String flightDep) {
        this.flightDep = flightDep;
    }

    public void setFlightDepAirport(String flightDepAirport) {
        this.flightDepAirport = flightDepAirport;
    }

    public void setFlightDepcode(String flightDepcode) {
        this.flightDepcode = flightDepcode;
    }

    public void setFlightDeptimeDate(String flightDeptimeDate) {
        this.flightDeptimeDate = flightDeptimeDate;
    }

    public void setFlightDeptimePlanDate(String flightDeptimePlanDate) {
        this.flightDeptimePlanDate = flightDeptimePlanDate;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setFlightState(String flightState) {
        this.flightState = flightState;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setStopFlag(String stopFlag) {
        this.stopFlag = stopFlag;
    }
}
