/*
 * Wraps one page of payment records. The top-level object holds a PagerBean, which carries paging
 * numbers, several untyped Object fields and a list of DataListBean entries. Each entry holds
 * departure and arrival names, an insert time, a ticket order number, a paid price and a trip
 * type. All three classes are plain holders whose getters and setters store and return values
 * without checks or copies.
 */
package com.qk.zhiqin.bean;

import java.util.List;

/**
 * 支付记录
 */

public class PayRecordBean {

    /**
     * Stays null until setPager is called, so getPager().getDataList() throws a
     * NullPointerException on a bean nobody filled.
     */
    private PagerBean pager;

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    /**
     * Static nested, so it can be created on its own with new PayRecordBean.PagerBean() without an
     * enclosing PayRecordBean.
     */
    public static class PagerBean {
        private int firistrecord;
        /**
         * order, pageurl, paramMap, sort and valueMap are typed Object, so they accept any value,
         * and a reader has to check the runtime type before casting.
         */
        private Object order;
        private int page;
        private int pageCount;
        private Object pageurl;
        private Object paramMap;
        /**
         * The int paging fields default to 0 and are stored as given. Nothing here checks that
         * page lies within pageCount or that dataList holds rows entries.
         */
        private int rows;
        private Object sort;
        private int totalCount;
        private Object valueMap;
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public int getFiristrecord() {
            return firistrecord;
        }

        public Object getOrder() {
            return order;
        }

        public int getPage() {
            return page;
        }

        public int getPageCount() {
            return pageCount;
        }

        public Object getPageurl() {
            return pageurl;
        }

        public Object getParamMap() {
            return paramMap;
        }

        public int getRows() {
            return rows;
        }

        public Object getSort() {
            return sort;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public Object getValueMap() {
            return valueMap;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public void setFiristrecord(int firistrecord) {
            this.firistrecord = firistrecord;
        }

        public void setOrder(Object order) {
            this.order = order;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageurl(Object pageurl) {
            this.pageurl = pageurl;
        }

        public void setParamMap(Object paramMap) {
            this.paramMap = paramMap;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setSort(Object sort) {
            this.sort = sort;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setValueMap(Object valueMap) {
            this.valueMap = valueMap;
        }

        /**
         * Also static nested, so entries can be built without a PagerBean instance.
         */
        public static class DataListBean {
            private String arrname;
            private String depname;
            /**
             * inserttime is a long and payprice is a float. As a float, payprice keeps only about
             * seven significant digits, so larger or finely split amounts get rounded.
             */
            private long inserttime;
            private String ordernoairticket;
            private float payprice;
            private int triptype;

            public String getArrname() {
                return arrname;
            }

            public String getDepname() {
                return depname;
            }

            public long getInserttime() {
                return inserttime;
            }

            public String getOrdernoairticket() {
                return ordernoairticket;
            }

            public float getPayprice() {
                return payprice;
            }

            public int getTriptype() {
                return triptype;
            }

            public void setArrname(String arrname) {
                this.arrname = arrname;
            }

            public void setDepname(String depname) {
                this.depname = depname;
            }

            public void setInserttime(long inserttime) {
                this.inserttime = inserttime;
            }

            public void setOrdernoairticket(String ordernoairticket) {
                this.ordernoairticket = ordernoairticket;
            }

            public void setPayprice(float payprice) {
                this.payprice = payprice;
            }

            public void setTriptype(int triptype) {
                this.triptype = triptype;
            }
        }
    }
}
