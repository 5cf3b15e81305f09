/*
 * Holds one page of order records. The outer class carries paging counters and a list of
 * DataListBean entries, and each entry is a flat set of order fields with one getter and one
 * setter per field. Nothing here computes or checks values: each setter stores its argument as
 * given and each getter returns it. The primitive fields read 0 until set, and the String, Object
 * and List fields read null, so callers must handle both. DataListBean.toString is the only method
 * that reads many fields at once.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class UserCarOrderInfoBean {
    /**
     * firistrecord, page, rows, totalCount and pageCount are separate ints. No code here ties
     * pageCount to totalCount and rows, so an inconsistent set from the source is kept as it is.
     */
    private int firistrecord;
    private int page;
    private int rows;
    private int totalCount;
    private int pageCount;
    /**
     * This is null until setDataList runs. The setter keeps the caller's list itself, so any later
     * add or remove on that list shows through getDataList.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public int getFiristrecord() {
        return firistrecord;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getRows() {
        return rows;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setFiristrecord(int firistrecord) {
        this.firistrecord = firistrecord;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One order record nested in the page. The Object-typed fields (rmk, param1 to param5,
     * linkphone, linkname) accept any value, so a reader has to check the runtime type before
     * casting.
     */
    public static class DataListBean {
        private String cartype;
        private String orderno;
        private String city;
        private String arrlon;
        /**
         * type, calltype, bespeak, orderstate and deleted are plain ints with no range checks, and
         * each reads 0 when it was never set.
         */
        private int type;
        private int userid;
        private String dep;
        /**
         * serviceprice, emileage, eprice and orderprice are doubles, so sums of them carry binary
         * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double serviceprice;
        private Object rmk;
        private String pasphone;
        /**
         * deplat, deplon, arrlat and arrlon are Strings, not numbers. Using them in arithmetic
         * needs a parse such as Double.parseDouble, which throws NumberFormatException on empty or
         * non-numeric text.
         */
        private String deplat;
        private int id;
        private int calltype;
        private String arrlat;
        private String arr;
        private Object param5;
        /**
         * depdatetime, inserttime and updatetime are longs with no unit or conversion in this
         * class, and they read 0 when never set.
         */
        private long depdatetime;
        private long inserttime;
        private String pasname;
        private double emileage;
        private int bespeak;
        private int orderstate;
        private Object param3;
        private Object linkphone;
        private Object param4;
        private Object param1;
        private Object param2;
        private int deleted;
        private String deplon;
        private String outorderno;
        private Object linkname;
        private long updatetime;
        private double eprice;
        private double orderprice;

        public String getArr() {
            return arr;
        }

        public String getArrlat() {
            return arrlat;
        }

        public String getArrlon() {
            return arrlon;
        }

        public int getBespeak() {
            return bespeak;
        }

        public int getCalltype() {
            return calltype;
        }

        public String getCartype() {
            return cartype;
        }

        public String getCity() {
            return city;
        }

        public int getDeleted() {
            return deleted;
        }

        public String getDep() {
            return dep;
        }

        public long getDepdatetime() {
            return depdatetime;
        }

        public String getDeplat() {
            return deplat;
        }

        public String getDeplon() {
            return deplon;
        }

        public double getEmileage() {
            return emileage;
        }

        public double getEprice() {
            return eprice;
        }

        public int getId() {
            return id;
        }

        public long getInserttime() {
            return inserttime;
        }

        public Object getLinkname() {
            return linkname;
        }

        public Object getLinkphone() {
            return linkphone;
        }

        public String getOrderno() {
            return orderno;
        }

        public double getOrderprice() {
            return orderprice;
        }

        public int getOrderstate() {
            return orderstate;
        }

        public String getOutorderno() {
            return outorderno;
        }

        public Object getParam1() {
            return param1;
        }

        public Object getParam2() {
            return param2;
        }

        public Object getParam3() {
            return param3;
        }

        public Object getParam4() {
            return param4;
        }

        public Object getParam5() {
            return param5;
        }

        public String getPasname() {
            return pasname;
        }

        public String getPasphone() {
            return pasphone;
        }

        public Object getRmk() {
            return rmk;
        }

        public double getServiceprice() {
            return serviceprice;
        }

        public int getType() {
            return type;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public int getUserid() {
            return userid;
        }

        public void setArr(String arr) {
            this.arr = arr;
        }

        public void setArrlat(String arrlat) {
            this.arrlat = arrlat;
        }

        public void setArrlon(String arrlon) {
            this.arrlon = arrlon;
        }

        public void setBespeak(int bespeak) {
            this.bespeak = bespeak;
        }

        public void setCalltype(int calltype) {
            this.calltype = calltype;
        }

        public void setCartype(String cartype) {
            this.cartype = cartype;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setDep(String dep) {
            this.dep = dep;
        }

        public void setDepdatetime(long depdatetime) {
            this.depdatetime = depdatetime;
        }

        public void setDeplat(String deplat) {
            this.deplat = deplat;
        }

        public void setDeplon(String deplon) {
            this.deplon = deplon;
        }

        public void setEmileage(double emileage) {
            this.emileage = emileage;
        }

        public void setEprice(double eprice) {
            this.eprice = eprice;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInserttime(long inserttime) {
            this.inserttime = inserttime;
        }

        public void setLinkname(Object linkname) {
            this.linkname = linkname;
        }

        public void setLinkphone(Object linkphone) {
            this.linkphone = linkphone;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public void setOrderprice(double orderprice) {
            this.orderprice = orderprice;
        }

        public void setOrderstate(int orderstate) {
            this.orderstate = orderstate;
        }

        public void setOutorderno(String outorderno) {
            this.outorderno = outorderno;
        }

        public void setParam1(Object param1) {
            this.param1 = param1;
        }

        public void setParam2(Object param2) {
            this.param2 = param2;
        }

        public void setParam3(Object param3) {
            this.param3 = param3;
        }

        public void setParam4(Object param4) {
            this.param4 = param4;
        }

        public void setParam5(Object param5) {
            this.param5 = param5;
        }

        public void setPasname(String pasname) {
            this.pasname = pasname;
        }

        public void setPasphone(String pasphone) {
            this.pasphone = pasphone;
        }

        public void setRmk(Object rmk) {
            this.rmk = rmk;
        }

        public void setServiceprice(double serviceprice) {
            this.serviceprice = serviceprice;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        @Override
        public String toString() {
            // Builds a one-line dump of every field in declaration order. String fields are
            // wrapped in single quotes and the others are not. A null String therefore prints as
            // 'null' inside quotes, which looks the same as the text "null", while a null Object
            // field prints a bare null. For example, cartype "A", type 2 and rmk null give
            // cartype='A', ..., type=2, ..., rmk=null.
            return "DataListBean{" +
                    "cartype='" + cartype + '\'' +
                    ", orderno='" + orderno + '\'' +
                    ", city='" + city + '\'' +
                    ", arrlon='" + arrlon + '\'' +
                    ", type=" + type +
                    ", userid=" + userid +
                    ", dep='" + dep + '\'' +
                    ", serviceprice=" + serviceprice +
                    ", rmk=" + rmk +
                    ", pasphone='" + pasphone + '\'' +
                    ", deplat='" + deplat + '\'' +
                    ", id=" + id +
                    ", calltype=" + calltype +
                    ", arrlat='" + arrlat + '\'' +
                    ", arr='" + arr + '\'' +
                    ", param5=" + param5 +
                    ", depdatetime=" + depdatetime +
                    ", inserttime=" + inserttime +
                    ", pasname='" + pasname + '\'' +
                    ", emileage=" + emileage +
                    ", bespeak=" + bespeak +
                    ", orderstate=" + orderstate +
                    ", param3=" + param3 +
                    ", linkphone=" + linkphone +
                    ", param4=" + param4 +
                    ", param1=" + param1 +
                    ", param2=" + param2 +
                    ", deleted=" + deleted +
                    ", deplon='" + deplon + '\'' +
                    ", outorderno='" + outorderno + '\'' +
                    ", linkname=" + linkname +
                    ", updatetime=" + updatetime +
                    ", eprice=" + eprice +
                    ", orderprice=" + orderprice +
                    '}';
        }
    }
}
