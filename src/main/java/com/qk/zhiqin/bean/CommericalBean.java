/*
 * Wraps a list of CommericalsBean entries, each with a city code, a String commericalid, a name
 * and an int id. Nothing here filters the list by city code or checks the entries.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class CommericalBean {

    private List<CommericalsBean> commericals;

    public List<CommericalsBean> getCommericals() {
        return commericals;
    }

    public void setCommericals(List<CommericalsBean> commericals) {
        this.commericals = commericals;
    }

    public static class CommericalsBean {

        private String citycode;
        private String commericalid;
        private String commericalname;
        /**
         * id is an int separate from the String commericalid. Both are stored as given, and
         * nothing ties them together.
         */
        private int id;

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getCommericalid() {
            return commericalid;
        }

        public void setCommericalid(String commericalid) {
            this.commericalid = commericalid;
        }

        public String getCommericalname() {
            return commericalname;
        }

        public void setCommericalname(String commericalname) {
            this.commericalname = commericalname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
