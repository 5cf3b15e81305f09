/*
 * Data holder for one page of address records: AddressListBean wraps a PagerBean with paging
 * counters, and the pager owns a list of DataListBean entries, one per address. Every member is a
 * plain field with a getter and setter, with no validation or derived values.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class AddressListBean {

    /**
     * Null until setPager is called, so callers must check it before reading page data.
     */
    private PagerBean pager;

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    /**
     * Static nested class, so it can be created without an enclosing AddressListBean instance.
     */
    public static class PagerBean {

        /**
         * Primitive int counters read 0 when never set, which cannot be told apart from a real
         * zero.
         */
        private int firistrecord;
        private int page;
        private int pageCount;
        private int rows;
        /**
         * Typed as Object, so it holds whatever value is assigned and callers must cast or inspect
         * it themselves; it starts as null.
         */
        private Object sort;
        private int totalCount;
        /**
         * Also untyped, with the same null default as sort.
         */
        private Object valueMap;
        /**
         * May be null or empty; it is the only link from the pager to the address entries.
         */
        private List<DataListBean> dataList;

        public int getFiristrecord() {
            return firistrecord;
        }

        public void setFiristrecord(int firistrecord) {
            this.firistrecord = firistrecord;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public Object getSort() {
            return sort;
        }

        public void setSort(Object sort) {
            this.sort = sort;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public Object getValueMap() {
            return valueMap;
        }

        public void setValueMap(Object valueMap) {
            this.valueMap = valueMap;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this bean.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * Keeps the passed reference as is; a later change to that list is seen here too.
         */
        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One address entry; every field is independent and none is checked against the others.
         */
        public static class DataListBean {

            private String city;
            private String county;
            /**
             * Stored as int rather than boolean, so any integer value is kept unchanged.
             */
            private int deleted;
            private String disddress;
            /**
             * Kept as a raw int, like deleted.
             */
            private int disdefault;
            private String dislinkman;
            private String dislinkphone;
            /**
             * Plain int identifier; 0 when unset.
             */
            private int id;
            /**
             * The two timestamps are longs and are never converted or compared in this class.
             */
            private long inserttime;
            private String province;
            private long updatetime;
            private int userid;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCounty() {
                return county;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public int getDeleted() {
                return deleted;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            public String getDisddress() {
                return disddress;
            }

            public void setDisddress(String disddress) {
                this.disddress = disddress;
            }

            public int getDisdefault() {
                return disdefault;
            }

            public void setDisdefault(int disdefault) {
                this.disdefault = disdefault;
            }

            public String getDislinkman() {
                return dislinkman;
            }

            public void setDislinkman(String dislinkman) {
                this.dislinkman = dislinkman;
            }

            public String getDislinkphone() {
                return dislinkphone;
            }

            public void setDislinkphone(String dislinkphone) {
                this.dislinkphone = dislinkphone;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getInserttime() {
                return inserttime;
            }

            public void setInserttime(long inserttime) {
                this.inserttime = inserttime;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public long getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(long updatetime) {
                this.updatetime = updatetime;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }
    }
}
