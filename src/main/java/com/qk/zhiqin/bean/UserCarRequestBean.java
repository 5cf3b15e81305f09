/*
 * Holds the inputs for a trip query: departure and arrival places as
 * UserCarStationBean.DataBean.PlaceDataBean references, a date string and an int rule, with no
 * validation. It uses the same place type as the order request bean, so a place object can be
 * passed into both.
 */
package com.qk.zhiqin.bean;

public class UserCarRequestBean {
    private UserCarStationBean.DataBean.PlaceDataBean arrData;
    private UserCarStationBean.DataBean.PlaceDataBean depData;
    private String depDate;
    /**
     * rule reads 0 until setRule is called, and nothing here limits its values.
     */
    private int rule;

    public UserCarStationBean.DataBean.PlaceDataBean getArrData() {
        return arrData;
    }

    public UserCarStationBean.DataBean.PlaceDataBean getDepData() {
        return depData;
    }

    public String getDepDate() {
        return depDate;
    }

    public int getRule() {
        return rule;
    }

    public void setArrData(UserCarStationBean.DataBean.PlaceDataBean arrData) {
        this.arrData = arrData;
    }

    public void setDepData(UserCarStationBean.DataBean.PlaceDataBean depData) {
        this.depData = depData;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }
}
