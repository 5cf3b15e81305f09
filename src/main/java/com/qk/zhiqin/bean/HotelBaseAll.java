/*
 * Groups three lists of location records: commercial areas, districts and landmarks. Each nested
 * class holds a city code, its own String identifier, a name and an int id. The outer getters and
 * setters store and return the lists as given, so each list is null when never set and is the
 * caller's own instance when set. Nothing here filters entries by city code or joins the three
 * lists; callers must do that.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class HotelBaseAll {

    /**
     * These fields start with capital letters, so the setters assign them without this; the
     * parameter names differ in case and do not shadow the fields.
     */
    private List<CommericalsBean> Commericals;
    private List<DistrictsBean> Districts;
    private List<LandmarksBean> Landmarks;

    public List<CommericalsBean> getCommericals() {
        return Commericals;
    }

    public List<DistrictsBean> getDistricts() {
        return Districts;
    }

    public List<LandmarksBean> getLandmarks() {
        return Landmarks;
    }

    public void setCommericals(List<CommericalsBean> commericals) {
        Commericals = commericals;
    }

    public void setDistricts(List<DistrictsBean> districts) {
        Districts = districts;
    }

    public void setLandmarks(List<LandmarksBean> landmarks) {
        Landmarks = landmarks;
    }

    /**
     * Each nested class has two identifiers, a String id field and a primitive int id, which are
     * independent; the int reads 0 when unset.
     */
    public static class CommericalsBean {

        /**
         * citycode is a String, so matching entries to a city needs equals, not ==.
         */
        private String citycode;
        private String commericalid;
        private String commericalname;
        private int id;

        public String getCitycode() {
            return citycode;
        }

        public String getCommericalid() {
            return commericalid;
        }

        public String getCommericalname() {
            return commericalname;
        }

        public int getId() {
            return id;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setCommericalid(String commericalid) {
            this.commericalid = commericalid;
        }

        public void setCommericalname(String commericalname) {
            this.commericalname = commericalname;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public static class DistrictsBean {

        private String citycode;
        private String districtid;
        private String districtname;
        private int id;

        public String getCitycode() {
            return citycode;
        }

        public String getDistrictid() {
            return districtid;
        }

        public String getDistrictname() {
            return districtname;
        }

        public int getId() {
            return id;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setDistrictid(String districtid) {
            this.districtid = districtid;
        }

        public void setDistrictname(String districtname) {
            this.districtname = districtname;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public static class LandmarksBean {

        private String citycode;
        private int id;
        private String landmarkid;
        private String landmarkname;

        public String getCitycode() {
            return citycode;
        }

        public int getId() {
            return id;
        }

        public String getLandmarkid() {
            return landmarkid;
        }

        public String getLandmarkname() {
            return landmarkname;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLandmarkid(String landmarkid) {
            this.landmarkid = landmarkid;
        }

        public void setLandmarkname(String landmarkname) {
            this.landmarkname = landmarkname;
        }
    }
}
