/*
 * Wraps a list of CommericalsBean entries, each with a city code, an id string, a name and a
 * numeric id, as plain holders with getters and setters.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class Trading {

    /**
     * Null until set; getCommericals returns this same list, not a copy.
     */
    private List<CommericalsBean> commericals;

    public List<CommericalsBean> getCommericals() {
        return commericals;
    }

    public void setCommericals(List<CommericalsBean> commericals) {
        this.commericals = commericals;
    }

    /**
     * Static nested, so an entry can be created without a Trading instance.
     */
    public static class CommericalsBean {

        private String citycode;
        /**
         * A String, separate from the int id below, so the two identify entries independently.
         */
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
}
