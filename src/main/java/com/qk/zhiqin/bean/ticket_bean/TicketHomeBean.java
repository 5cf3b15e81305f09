/*
 * Models a result made of a text code, a text message and one data block, using plain mutable
 * objects that have no logic beyond reading and writing fields. The data block holds two lists of
 * strings and two lists of place entries. Every list is kept and handed out by reference.
 * HotScenicListBean and ScenicListBean declare the same twenty-four fields but are separate
 * classes, so an entry of one kind can only reach the other list by copying it field by field. No
 * constructor is declared, so a new instance starts with null references and zero ints until its
 * setters run, and no order of calls is enforced.
 */
package com.qk.zhiqin.bean.ticket_bean;

import java.util.List;

/**
 * Each getter returns the stored value as is and each setter overwrites it without checks, so a
 * null that goes in through a setter comes back out as null.
 */
public class TicketHomeBean {

    /**
     * Held as text, so any test against an expected code is a string comparison; code.equals(x)
     * throws when the code is null, while a literal on the left, as in "x".equals(code), just
     * returns false.
     */
    private String resultCode;
    private String resultMsg;
    /**
     * Stays null until setResultData is called, so a reader needs a null check on getResultData
     * before reaching any of the lists.
     */
    private ResultDataBean resultData;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * Returns the same ResultDataBean instance that was set, so changes made through it are seen
     * by every other holder of this object.
     */
    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Groups four independent lists. Any list that was never set reads as null, which is a
     * different state from an empty list, so loops over these lists need a null check first.
     */
    public static class ResultDataBean {
        /**
         * Plain strings with no id beside them, so the text is the only thing a caller can use to
         * match a chosen entry; List keeps duplicates and keeps insertion order.
         */
        private List<String> regionList;
        /**
         * Elements are HotScenicListBean. They carry the same fields as the scenicList elements
         * but are a different type, so the two lists can't be assigned to each other.
         */
        private List<HotScenicListBean> hotScenicList;
        private List<ScenicListBean> scenicList;
        private List<String> themeList;

        /**
         * Returns the stored list itself rather than a copy, so adding, removing or sorting
         * through the result changes what later calls see.
         */
        public List<String> getRegionList() {
            return regionList;
        }

        public List<HotScenicListBean> getHotScenicList() {
            return hotScenicList;
        }

        public List<ScenicListBean> getScenicList() {
            return scenicList;
        }

        public List<String> getThemeList() {
            return themeList;
        }

        /**
         * Keeps the caller's list reference, so any later change the caller makes to that list
         * shows up here too.
         */
        public void setRegionList(List<String> regionList) {
            this.regionList = regionList;
        }

        public void setHotScenicList(List<HotScenicListBean> hotScenicList) {
            this.hotScenicList = hotScenicList;
        }

        public void setScenicList(List<ScenicListBean> scenicList) {
            this.scenicList = scenicList;
        }

        public void setThemeList(List<String> themeList) {
            this.themeList = themeList;
        }

        /**
         * One place entry. Every field except id is a String, so prices and coordinates reach
         * callers as text and are not parsed or checked here.
         */
        public static class HotScenicListBean {

            /**
             * A primitive int, so an entry whose id was never set reads as 0, and that can't be
             * told apart from an id that really is 0.
             */
            private int id;
            private String scenicId;
            private String scenicName;
            private String productId;
            private String productName;
            private String placeToAddr;
            private String placeLevel;
            /**
             * Longitude and latitude stay as text. Turning them into numbers with
             * Double.parseDouble throws NullPointerException for null and NumberFormatException
             * for non-numeric text.
             */
            private String baiduLongitude;
            private String baiduLatitude;
            private String placeInfo;
            private String placeImage;
            /**
             * sightStart and sightEnd form one pair, and openTime and openTimeInfo form another.
             * The bean neither relates nor checks these values, so they are stored exactly as
             * given.
             */
            private String sightStart;
            private String sightEnd;
            private String openTime;
            private String openTimeInfo;
            /**
             * Both prices are strings, so comparing them as text goes character by character:
             * "100" sorts before "20" because '1' is less than '2'. Parse them before comparing or
             * subtracting.
             */
            private String marketPrice;
            private String minPrice;
            private String dic;
            private String placeAct;
            private String placeProvince;
            private String placeCity;
            private String placeTown;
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

            public String getSightStart() {
                return sightStart;
            }

            public String getSightEnd() {
                return sightEnd;
            }

            public String getOpenTime() {
                return openTime;
            }

            public String getOpenTimeInfo() {
                return openTimeInfo;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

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

            public String getPlaceTown() {
                return placeTown;
            }

            public String getPlaceXian() {
                return placeXian;
            }

            public String getPlaceCountry() {
                return placeCountry;
            }

            /**
             * Accepts any int, including negative values, with no check.
             */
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

            /**
             * Stores the text unchanged. Nothing confirms that it parses as a number or that it is
             * paired with a matching latitude.
             */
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

            public void setSightStart(String sightStart) {
                this.sightStart = sightStart;
            }

            public void setSightEnd(String sightEnd) {
                this.sightEnd = sightEnd;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public void setOpenTimeInfo(String openTimeInfo) {
                this.openTimeInfo = openTimeInfo;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            /**
             * Stores the text as given, with no check that it is numeric and no comparison against
             * marketPrice.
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

            public void setPlaceTown(String placeTown) {
                this.placeTown = placeTown;
            }

            public void setPlaceXian(String placeXian) {
                this.placeXian = placeXian;
            }

            public void setPlaceCountry(String placeCountry) {
                this.placeCountry = placeCountry;
            }
        }

        /**
         * Has the same field names, the same order and the same accessors as HotScenicListBean. An
         * edit to one class is not carried over to the other, so the two entry types drift apart
         * unless both are changed.
         */
        public static class ScenicListBean {

            /**
             * Defaults to 0 when never set, the same as the id in HotScenicListBean.
             */
            private int id;
            private String scenicId;
            private String scenicName;
            private String productId;
            private String productName;
            private String placeToAddr;
            private String placeLevel;
            /**
             * Text coordinates, as in the hot entries. Numeric use needs parsing with the same
             * null and format failures.
             */
            private String baiduLongitude;
            private String baiduLatitude;
            private String placeInfo;
            private String placeImage;
            private String sightStart;
            private String sightEnd;
            private String openTime;
            private String openTimeInfo;
            /**
             * A string price. Text comparison puts "100" before "20", so parse it before ordering
             * entries by price.
             */
            private String marketPrice;
            private String minPrice;
            private String dic;
            private String placeAct;
            private String placeProvince;
            private String placeCity;
            private String placeTown;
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

            public String getSightStart() {
                return sightStart;
            }

            public String getSightEnd() {
                return sightEnd;
            }

            public String getOpenTime() {
                return openTime;
            }

            public String getOpenTimeInfo() {
                return openTimeInfo;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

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

            public String getPlaceTown() {
                return placeTown;
            }

            public String getPlaceXian() {
                return placeXian;
            }

            public String getPlaceCountry() {
                return placeCountry;
            }

            /**
             * Stores any int with no range check.
             */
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

            public void setSightStart(String sightStart) {
                this.sightStart = sightStart;
            }

            public void setSightEnd(String sightEnd) {
                this.sightEnd = sightEnd;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public void setOpenTimeInfo(String openTimeInfo) {
                this.openTimeInfo = openTimeInfo;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            /**
             * Stores the text unchanged, and it may be null, empty or non-numeric.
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

            public void setPlaceTown(String placeTown) {
                this.placeTown = placeTown;
            }

            public void setPlaceXian(String placeXian) {
                this.placeXian = placeXian;
            }

            /**
             * The last field of the entry. Like every other setter here, it overwrites the field
             * without validation.
             */
            public void setPlaceCountry(String placeCountry) {
                this.placeCountry = placeCountry;
            }
        }
    }
}
