/*
 * Mutable scenic-spot query: filter strings are set one by one, plus page and rows. clearDate
 * resets the filters so that only the ones set afterwards remain.
 */
package com.qk.zhiqin.bean.ticket_bean;

/**
 * 景点列表查询条件（以 Gson 转成 "data" 参数发给 scenicList）。未设置的条件为 null，不会发送。
 */
public class ScenicRequest {
    private String placeCity;
    private String placeXian;
    private String scenicName;
    private String priceSort;// priceAsc / priceDesc
    private String placeLevel;
    private String placeAct;
    private String latitude;
    private String longitude;
    private String radius;// 米
    /**
     * page and rows are ints, so they always have a value, 0 by default, and are sent even when
     * left unset.
     */
    private int page;
    private int rows;

    /**
     * 清空所有筛选条件，重新查询前调用
     */
    public void clearDate() {
        placeCity = placeXian = scenicName = priceSort = placeLevel = placeAct = null;
        // Location fields are cleared too, so a new search drops an earlier nearby radius unless
        // it is set again. page and rows are left as they were.
        latitude = longitude = radius = null;
    }

    public void setPlaceCity(String placeCity) {
        this.placeCity = placeCity;
    }

    public void setPlaceXian(String placeXian) {
        this.placeXian = placeXian;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public void setPriceSort(String priceSort) {
        this.priceSort = priceSort;
    }

    public void setPlaceLevel(String placeLevel) {
        this.placeLevel = placeLevel;
    }

    public void setPlaceAct(String placeAct) {
        this.placeAct = placeAct;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}
