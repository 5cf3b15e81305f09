/*
 * Wraps a response that maps string keys to PriceRuleBean pricing entries, together with an error
 * number and message. The map is a LinkedHashMap, so iterating it yields entries in insertion
 * order. PriceRuleBean is an inner, non-static class, so each instance is tied to an enclosing
 * PriceRuleBeanMap and has to be created through one. Both classes implement Serializable. Only
 * PriceRuleBean's toString does more than store or return a field.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class
 * structure. Adding, removing or retyping a field changes it, and previously serialized forms will
 * then not read back.
 */
public class PriceRuleBeanMap implements Serializable{
    /**
     * getData returns this same map, not a copy, so changes made through the result alter the
     * bean. It is null until set.
     */
    private LinkedHashMap<String,PriceRuleBean> data;
    private String                              errmsg;
    /**
     * An unset errno reads 0 and an unset errmsg reads null. Neither is checked or interpreted in
     * this class.
     */
    private int                                 errno;

    public LinkedHashMap<String, PriceRuleBean> getData() {
        return data;
    }

    public void setData(LinkedHashMap<String, PriceRuleBean> data) {
        this.data = data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Inner class, so it is created as outer.new PriceRuleBean() and keeps a hidden reference to
     * its PriceRuleBeanMap. Serializing one entry therefore also writes the enclosing object,
     * including its whole data map.
     */
    public class PriceRuleBean implements Serializable{
        /**
         * The money values use mixed types. Some are int (start_price, time_unit_price), some are
         * double (the unit prices), and some are String (min_charge, fuel_fee and the cancel
         * amounts). Callers must convert them before combining; for example, start_price 10 and
         * min_charge "12" cannot be compared directly.
         */
        private int time_unit_price;
        private int appointment_min_charge;
        private String c_icon;
        private String car_level;
        private String fuel_fee;
        private String cancel_real_time;
        /**
         * A double price paired with night_begin and night_end strings. Those time bounds are kept
         * as text and never parsed here.
         */
        private double night_driving_unit_price;
        private int empty_distance;
        private String night_end;
        private String cancel_book_time;
        private double low_speed_time_unit_price;
        private String c_logo;
        /**
         * Held as a String, while appointment_min_charge above is an int.
         */
        private String min_charge;
        private double normal_unit_price;
        private int area;
        private String c_image;
        private double empty_driving_unit_price;
        private String c_level_name;
        private String c_android_icon;
        private String night_begin;
        private String c_level_desc;
        private String c_level;
        private String cancel_book_money;
        private String district;
        private int start_distance;
        private String cancel_real_money;
        private int start_price;

        /**
         * Prints all 27 fields in one line for logging or inspection. It reads fields only and
         * changes nothing.
         */
        @Override
        public String toString() {
            // String fields are wrapped in single quotes and numbers are printed bare, so a null
            // string shows as 'null'. start_price is printed between c_level_desc and c_level, not
            // in declaration order; for example, start_price 10 and c_level "2" give
            // "start_price=10, c_level='2'".
            return "PriceRuleBean{" +
                    "time_unit_price=" + time_unit_price +
                    ", appointment_min_charge=" + appointment_min_charge +
                    ", c_icon='" + c_icon + '\'' +
                    ", car_level='" + car_level + '\'' +
                    ", fuel_fee='" + fuel_fee + '\'' +
                    ", cancel_real_time='" + cancel_real_time + '\'' +
                    ", night_driving_unit_price=" + night_driving_unit_price +
                    ", empty_distance=" + empty_distance +
                    ", night_end='" + night_end + '\'' +
                    ", cancel_book_time='" + cancel_book_time + '\'' +
                    ", low_speed_time_unit_price=" + low_speed_time_unit_price +
                    ", c_logo='" + c_logo + '\'' +
                    ", min_charge='" + min_charge + '\'' +
                    ", normal_unit_price=" + normal_unit_price +
                    ", area=" + area +
                    ", c_image='" + c_image + '\'' +
                    ", empty_driving_unit_price=" + empty_driving_unit_price +
                    ", c_level_name='" + c_level_name + '\'' +
                    ", c_android_icon='" + c_android_icon + '\'' +
                    ", night_begin='" + night_begin + '\'' +
                    ", c_level_desc='" + c_level_desc + '\'' +
                    ", start_price=" + start_price +
                    ", c_level='" + c_level + '\'' +
                    ", cancel_book_money='" + cancel_book_money + '\'' +
                    ", district='" + district + '\'' +
                    ", start_distance=" + start_distance +
                    ", cancel_real_money='" + cancel_real_money + '\'' +
                    '}';
        }

        /**
         * Each accessor below reads or writes one field directly, with no range check or
         * conversion.
         */
        public int getTime_unit_price() {
            return time_unit_price;
        }

        public void setTime_unit_price(int time_unit_price) {
            this.time_unit_price = time_unit_price;
        }

        public int getAppointment_min_charge() {
            return appointment_min_charge;
        }

        public void setAppointment_min_charge(int appointment_min_charge) {
            this.appointment_min_charge = appointment_min_charge;
        }

        public String getC_icon() {
            return c_icon;
        }

        public void setC_icon(String c_icon) {
            this.c_icon = c_icon;
        }

        public String getCar_level() {
            return car_level;
        }

        public void setCar_level(String car_level) {
            this.car_level = car_level;
        }

        public String getFuel_fee() {
            return fuel_fee;
        }

        public void setFuel_fee(String fuel_fee) {
            this.fuel_fee = fuel_fee;
        }

        public String getCancel_real_time() {
            return cancel_real_time;
        }

        public void setCancel_real_time(String cancel_real_time) {
            this.cancel_real_time = cancel_real_time;
        }

        public double getNight_driving_unit_price() {
            return night_driving_unit_price;
        }

        public void setNight_driving_unit_price(double night_driving_unit_price) {
            this.night_driving_unit_price = night_driving_unit_price;
        }

        public int getEmpty_distance() {
            return empty_distance;
        }

        public void setEmpty_distance(int empty_distance) {
            this.empty_distance = empty_distance;
        }

        public String getNight_end() {
            return night_end;
        }

        public void setNight_end(String night_end) {
            this.night_end = night_end;
        }

        public String getCancel_book_time() {
            return cancel_book_time;
        }

        public void setCancel_book_time(String cancel_book_time) {
            this.cancel_book_time = cancel_book_time;
        }

        public double getLow_speed_time_unit_price() {
            return low_speed_time_unit_price;
        }

        public void setLow_speed_time_unit_price(double low_speed_time_unit_price) {
            this.low_speed_time_unit_price = low_speed_time_unit_price;
        }

        public String getC_logo() {
            return c_logo;
        }

        public void setC_logo(String c_logo) {
            this.c_logo = c_logo;
        }

        public String getMin_charge() {
            return min_charge;
        }

        public void setMin_charge(String min_charge) {
            this.min_charge = min_charge;
        }

        public double getNormal_unit_price() {
            return normal_unit_price;
        }

        public void setNormal_unit_price(double normal_unit_price) {
            this.normal_unit_price = normal_unit_price;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public String getC_image() {
            return c_image;
        }

        public void setC_image(String c_image) {
            this.c_image = c_image;
        }

        public double getEmpty_driving_unit_price() {
            return empty_driving_unit_price;
        }

        public void setEmpty_driving_unit_price(double empty_driving_unit_price) {
            this.empty_driving_unit_price = empty_driving_unit_price;
        }

        public String getC_level_name() {
            return c_level_name;
        }

        public void setC_level_name(String c_level_name) {
            this.c_level_name = c_level_name;
        }

        public String getC_android_icon() {
            return c_android_icon;
        }

        public void setC_android_icon(String c_android_icon) {
            this.c_android_icon = c_android_icon;
        }

        public String getNight_begin() {
            return night_begin;
        }

        public void setNight_begin(String night_begin) {
            this.night_begin = night_begin;
        }

        public String getC_level_desc() {
            return c_level_desc;
        }

        public void setC_level_desc(String c_level_desc) {
            this.c_level_desc = c_level_desc;
        }

        /**
         * Returns the int start_price as stored; 0 when never set.
         */
        public int getStart_price() {
            return start_price;
        }

        public void setStart_price(int start_price) {
            this.start_price = start_price;
        }

        public String getC_level() {
            return c_level;
        }

        public void setC_level(String c_level) {
            this.c_level = c_level;
        }

        public String getCancel_book_money() {
            return cancel_book_money;
        }

        public void setCancel_book_money(String cancel_book_money) {
            this.cancel_book_money = cancel_book_money;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public int getStart_distance() {
            return start_distance;
        }

        public void setStart_distance(int start_distance) {
            this.start_distance = start_distance;
        }

        public String getCancel_real_money() {
            return cancel_real_money;
        }

        public void setCancel_real_money(String cancel_real_money) {
            this.cancel_real_money = cancel_real_money;
        }
    }


}
