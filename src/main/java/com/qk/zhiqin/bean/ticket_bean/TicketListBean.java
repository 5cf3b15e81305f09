/*
 * Models a result with a text code, a text message and a list of place entries, all as plain
 * mutable objects. Here resultData is a List itself, whereas in TicketHomeBean it is a block
 * holding several lists. Each entry has nineteen fields, a subset of the TicketHomeBean entries;
 * it has no sightStart, sightEnd, openTimeInfo, marketPrice or placeTown. Getters return stored
 * references and setters replace them without copying or checking.
 */
package com.qk.zhiqin.bean.ticket_bean;

import java.util.List;

public class TicketListBean {

    private String resultCode;
    private String resultMsg;
    /**
     * Null when never set, which is not the same as an empty list, so callers need a null check
     * before iterating.
     */
    private List<ResultDataBean> resultData;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * Returns the list itself, so sorting it in place reorders the entries for every holder of
     * this bean.
     */
    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    /**
     * An entry built from a TicketHomeBean entry can take only the nineteen shared fields; the
     * five fields missing here have nowhere to go.
     */
    public static class ResultDataBean {

        /**
         * A primitive int that reads 0 when the id was never set.
         */
        private int id;
        private String scenicId;
        private String scenicName;
        private String productId;
        private String productName;
        private String placeToAddr;
        private String placeLevel;
        private String baiduLongitude;
        private String baiduLatitude;
        private String placeInfo;
        private String placeImage;
        private String openTime;
        /**
         * The only price field in this entry, kept as text. Compared as strings, "10" sorts before
         * "9.5", so parse it before ordering.
         */
        private String minPrice;
        private String dic;
        private String placeAct;
        private String placeProvince;
        private String placeCity;
        private String placeXian;
        private String placeCountry;

        public int getId() {
            return id;
        }

        public String getScenicId() {
            return scenicId;
        }

        public String getScenicName() {
            return scenicName;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getPlaceToAddr() {
            return placeToAddr;
        }

        public String getPlaceLevel() {
            return placeLevel;
        }

        public String getBaiduLongitude() {
            return baiduLongitude;
        }

        public String getBaiduLatitude() {
            return baiduLatitude;
        }

        public String getPlaceInfo() {
            return placeInfo;
        }

        public String getPlaceImage() {
            return placeImage;
        }

        public String getOpenTime() {
            return openTime;
        }

        /**
         * Returns the raw text, which may be null or non-numeric, since the setter accepts
         * anything.
         */
        public String getMinPrice() {
            return minPrice;
        }

        public String getDic() {
            return dic;
        }

        public String getPlaceAct() {
            return placeAct;
        }

        public String getPlaceProvince() {
            return placeProvince;
        }

        public String getPlaceCity() {
            return placeCity;
        }

        public String getPlaceXian() {
            return placeXian;
        }

        public String getPlaceCountry() {
            return placeCountry;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setScenicId(String scenicId) {
            this.scenicId = scenicId;
        }

        public void setScenicName(String scenicName) {
            this.scenicName = scenicName;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setPlaceToAddr(String placeToAddr) {
            this.placeToAddr = placeToAddr;
        }

        public void setPlaceLevel(String placeLevel) {
            this.placeLevel = placeLevel;
        }

        public void setBaiduLongitude(String baiduLongitude) {
            this.baiduLongitude = baiduLongitude;
        }

        public void setBaiduLatitude(String baiduLatitude) {
            this.baiduLatitude = baiduLatitude;
        }

        public void setPlaceInfo(String placeInfo) {
            this.placeInfo = placeInfo;
        }

        public void setPlaceImage(String placeImage) {
            this.placeImage = placeImage;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        /**
         * Stores the price text unchanged, without parsing.
         */
        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public void setDic(String dic) {
            this.dic = dic;
        }

        public void setPlaceAct(String placeAct) {
            this.placeAct = placeAct;
        }

        public void setPlaceProvince(String placeProvince) {
            this.placeProvince = placeProvince;
        }

        public void setPlaceCity(String placeCity) {
            this.placeCity = placeCity;
        }

        public void setPlaceXian(String placeXian) {
            this.placeXian = placeXian;
        }

        /**
         * The final setter, which overwrites the field with no check.
         */
        public void setPlaceCountry(String placeCountry) {
            this.placeCountry = placeCountry;
        }
    }
}
