/*
 * Models a flight-detail response: a result code, a message and a list of per-flight records, each
 * a flat set of strings naming the flight, its company, departure and arrival cities, codes and
 * airports, two time values per direction, a state and two flags. The outer bean only carries the
 * list; each ResultDataBean is filled field by field through its setters and read back unchanged,
 * with no parsing or validation anywhere. Unlike Flight, neither class implements Serializable.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class FlightDetailBean {
    /**
     * A String, so checks against an expected code must use equals; == compares references.
     */
    private String resultCode;
    /**
     * Null until setResultData is called, so callers should check for null before iterating; the
     * setter keeps the caller's list rather than a copy.
     */
    private List<ResultDataBean> resultData;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Static, so instances can be created, for example by reflection, without an enclosing
     * FlightDetailBean.
     */
    public static class ResultDataBean {
        private String fcategory;
        private String flightArr;
        private String flightArrAirport;
        private String flightArrcode;
        /**
         * Each direction carries two time strings, one named plan and one not; both are plain
         * strings, so any date arithmetic or comparison has to parse them first.
         */
        private String flightArrtimeDate;
        private String flightArrtimePlanDate;
        private String flightCompany;
        private String flightDep;
        private String flightDepAirport;
        private String flightDepcode;
        private String flightDeptimeDate;
        private String flightDeptimePlanDate;
        private String flightNo;
        /**
         * Kept as raw text; no state values are checked or interpreted in this class.
         */
        private String flightState;
        /**
         * shareFlag and stopFlag are Strings rather than booleans, so their values are compared as
         * text by callers, not tested as true or false.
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
}
