/*
 * Models a place-lookup reply: an errno and errmsg pair plus a DataBean that holds the input text
 * and a list of PlaceDataBean entries. All three levels implement Serializable, so the whole tree
 * can go through Java object serialization. Serializing this class would otherwise fail when it
 * reached a nested type that does not implement the interface. PlaceDataBean is also reused as the
 * departure and arrival type of the request beans.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.util.List;

public class UserCarStationBean implements Serializable{

    /**
     * errno reads 0 and errmsg reads null when the source leaves them out.
     */
    private int errno;
    private DataBean data;
    private String errmsg;

    public DataBean getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    @Override
    public String toString() {
        // data is added through DataBean's toString. DataBean does not override it, so the output
        // shows the Object default of class name and hash code rather than its fields. errmsg is
        // quoted, so a null prints as 'null'.
        return "UserCarStationBean{" +
                "errno=" + errno +
                ", data=" + data +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }

    public static class DataBean implements Serializable{
        private String input;
        /**
         * Serializing the reply also serializes this list. That works only if the actual list
         * object held here is serializable, as ArrayList is.
         */
        private List<PlaceDataBean> place_data;

        public String getInput() {
            return input;
        }

        public List<PlaceDataBean> getPlace_data() {
            return place_data;
        }

        public void setInput(String input) {
            this.input = input;
        }

        public void setPlace_data(List<PlaceDataBean> place_data) {
            this.place_data = place_data;
        }

        /**
         * Each field is set one by one. lat and lng are doubles that read 0.0 when missing, so a
         * 0.0 pair cannot be told apart from a place that was never filled.
         */
        public static class PlaceDataBean implements Serializable{
            private String address;
            private String city;
            private String displayname;
            private double lat;
            private double lng;
            private String quanpin;
            private String type;
            private int area;

            public String getAddress() {
                return address;
            }

            public int getArea() {
                return area;
            }

            public String getCity() {
                return city;
            }

            public String getDisplayname() {
                return displayname;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public String getQuanpin() {
                return quanpin;
            }

            public String getType() {
                return type;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setArea(int area) {
                this.area = area;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDisplayname(String displayname) {
                this.displayname = displayname;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public void setQuanpin(String quanpin) {
                this.quanpin = quanpin;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
