/*
 * Gathers what one car order needs: departure and arrival places as PlaceDataBean from
 * UserCarStationBean, a UserCarForeCastBean, a date string, passenger details, and the nested
 * dataInfoBean. Each setter stores the reference it is given, so the request shares those objects
 * with whatever code built them, and a later change to one of them shows up here too.
 */
package com.qk.zhiqin.bean;

public class UserCarPlaceOrderRequestBean {
    private UserCarStationBean.DataBean.PlaceDataBean arrData;
    private int callType;//类型
    private UserCarForeCastBean carFeature;
    private UserCarStationBean.DataBean.PlaceDataBean depData;
    private String depDate;//日期
    private String extrainInfo;
    /**
     * Every new instance starts with 3 here, and no method in this class changes it.
     */
    private int purchaseChannel = 3;
    private String pasname;
    private String passengerPhone;
    private String requireLevel;
    /** The trip's distance and the chosen car's estimated price. */
    private dataInfoBean dataInfo;

    public void setDataInfo(dataInfoBean dataInfo) {
        this.dataInfo = dataInfo;
    }

    public UserCarStationBean.DataBean.PlaceDataBean getArrData() {
        return arrData;
    }

    public int getCallType() {
        return callType;
    }

    public UserCarForeCastBean getCarFeature() {
        return carFeature;
    }

    public UserCarStationBean.DataBean.PlaceDataBean getDepData() {
        return depData;
    }

    public String getDepDate() {
        return depDate;
    }

    public String getExtrainInfo() {
        return extrainInfo;
    }

    public String getPasname() {
        return pasname;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public String getRequireLevel() {
        return requireLevel;
    }

    public int getRule() {
        return rule;
    }

    public void setArrData(UserCarStationBean.DataBean.PlaceDataBean arrData) {
        this.arrData = arrData;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCarFeature(UserCarForeCastBean carFeature) {
        this.carFeature = carFeature;
    }

    public void setDepData(UserCarStationBean.DataBean.PlaceDataBean depData) {
        this.depData = depData;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public void setExtrainInfo(String extrainInfo) {
        this.extrainInfo = extrainInfo;
    }

    public void setPasname(String pasname) {
        this.pasname = pasname;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public void setRequireLevel(String requireLevel) {
        this.requireLevel = requireLevel;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    /**
     * This field is declared after the methods, which Java allows. getRule and setRule above read
     * and write it, and it reads 0 until set.
     */
    private int rule;




    /**
     * The lower-case class name is used as it stands. dist is an int, so a fractional distance
     * must be rounded or cut before setDist. price is kept as text, so any arithmetic on it needs
     * a parse first.
     */
    public static class dataInfoBean {
        private int dist;
        private String price;

        public int getDist() {
            return dist;
        }

        public String getPrice() {
            return price;
        }

        public void setDist(int dist) {
            this.dist = dist;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
