/*
 * Models a response that pairs a feature result with a price-estimate result. Each carries its own
 * errno and errmsg beside the top-level pair, so a caller has three separate status fields to
 * check. Every class is a plain serializable bean: getters return what setters stored, int fields
 * default to 0 and object fields to null. Estimates sit in a LinkedHashMap keyed by string, which
 * keeps entries in insertion order.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Serializing it also serializes the nested feature and estimate objects and every PriceRuleBean
 * in the map. That PriceRuleBean class must also implement Serializable, or serialization throws
 * NotSerializableException.
 */
public class UserCarForeCastBean implements Serializable {

    /**
     * A primitive int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int errno;
    private FeatureBean feature;
    private String errmsg;
    /**
     * Null until set. Its own errno and errmsg are separate from the top-level pair and may differ
     * from them.
     */
    private UserCarForeCastBean.EstimatePriceBean estimatePrice;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public UserCarForeCastBean.FeatureBean getFeature() {
        return feature;
    }

    public void setFeature(UserCarForeCastBean.FeatureBean feature) {
        this.feature = feature;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public UserCarForeCastBean.EstimatePriceBean getEstimatePrice() {
        return estimatePrice;
    }

    public void setEstimatePrice(UserCarForeCastBean.EstimatePriceBean estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    /**
     * FeatureBean and EstimatePriceBean do not override toString, so feature and estimatePrice
     * print as class name plus identity hash, not as their field values.
     */
    @Override
    public String toString() {
        return "UserCarForeCastBean{" +
                "errno=" + errno +
                ", feature=" + feature +
                ", errmsg='" + errmsg + '\'' +
                ", estimatePrice=" + estimatePrice +
                '}';
    }

    /**
     * data is null until set, so callers reading dist or duration must check getData for null
     * first.
     */
    public static class FeatureBean implements Serializable {

        private UserCarForeCastBean.FeatureBean.DataBean data;
        private String errmsg;
        private int errno;

        public UserCarForeCastBean.FeatureBean.DataBean getData() {
            return data;
        }

        public void setData(UserCarForeCastBean.FeatureBean.DataBean data) {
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
         * Three int values with no units stated in code; each reads as 0 when never set.
         */
        public static class DataBean implements Serializable {

            private int dist;
            private int duration;
            private int slow_time;

            public int getDist() {
                return dist;
            }

            public void setDist(int dist) {
                this.dist = dist;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getSlow_time() {
                return slow_time;
            }

            public void setSlow_time(int slow_time) {
                this.slow_time = slow_time;
            }
        }
    }

    /**
     * getData returns the map itself, so changes made through it alter this bean. Iteration
     * follows the order in which keys were first inserted.
     */
    public static class EstimatePriceBean implements Serializable {

        private LinkedHashMap<String, DataInfoBean> data;
        private String errmsg;
        private int errno;

        public LinkedHashMap<String, DataInfoBean> getData() {
            return data;
        }

        public void setData(LinkedHashMap<String, DataInfoBean> data) {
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
         * The price values, including price, start_price and normal_unit_price, are Strings.
         * Callers must parse them, for example with new BigDecimal(price), which throws
         * NumberFormatException on text that is not a number.
         */
        public static class DataInfoBean implements Serializable {

            private String code;
            private String price;
            private String name;
            /**
             * Holds a PriceRuleBeanMap.PriceRuleBean object, not text, and is null until set.
             */
            private PriceRuleBeanMap.PriceRuleBean price_json;
            private String start_price;
            private String dynamic_md5;
            private String normal_unit_price;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public PriceRuleBeanMap.PriceRuleBean getPrice_json() {
                return price_json;
            }

            public void setPrice_json(PriceRuleBeanMap.PriceRuleBean price_json) {
                this.price_json = price_json;
            }

            public String getStart_price() {
                return start_price;
            }

            public void setStart_price(String start_price) {
                this.start_price = start_price;
            }

            public String getDynamic_md5() {
                return dynamic_md5;
            }

            public void setDynamic_md5(String dynamic_md5) {
                this.dynamic_md5 = dynamic_md5;
            }

            public String getNormal_unit_price() {
                return normal_unit_price;
            }

            public void setNormal_unit_price(String normal_unit_price) {
                this.normal_unit_price = normal_unit_price;
            }
        }
    }
}
