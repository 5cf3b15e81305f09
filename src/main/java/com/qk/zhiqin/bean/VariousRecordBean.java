/*
 * Wraps one page of records whose rows carry deal, wallet and order fields. VariousRecordBean
 * holds a single PagerBean, which carries paging counters, several Object-typed fields and a list
 * of DataListBean rows. Values go in only through the setters and come out through the getters,
 * with no checks or derived fields. getPager therefore returns null until setPager runs, and every
 * nested read has to guard against null at each level.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class VariousRecordBean {
    private PagerBean pager;

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    /**
     * The int counters are stored separately, and nothing checks that they agree. For example,
     * totalCount 25 with rows 10 would need pageCount 3, but whatever value is set is kept.
     */
    public static class PagerBean {
        private int firistrecord;
        private int page;
        private int rows;
        private int totalCount;
        private int pageCount;
        /**
         * order, sort, pageurl, paramMap and valueMap are typed Object, so they take any value,
         * and a reader must check the runtime type before casting.
         */
        private Object order;
        private Object sort;
        private Object pageurl;
        private Object paramMap;
        private Object valueMap;
        private List<DataListBean> dataList;

        /**
         * PagerBean.DataListBean names the nested class below, the same type the field uses. The
         * package has another DataListBean inside UserCarOrderInfoBean, and the qualification
         * shows which one is meant.
         */
        public List<PagerBean.DataListBean> getDataList() {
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

        /**
         * The list passed in is kept itself, so changes the caller makes to it afterwards show
         * through getDataList.
         */
        public void setDataList(List<PagerBean.DataListBean> dataList) {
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
         * One record of the page. Its amount is a float and its times are longs, and
         * channelAccountId and fundChannel are stored as Object, so they accept any type.
         */
        public static class DataListBean {
            private int id;
            private int auditUserId;
            private Object channelAccountId;
            /**
             * A float keeps only about seven significant decimal digits. An amount of 123456.78 is
             * held as 123456.78125, and adding many such amounts builds up rounding error.
             */
            private float dealAmount;
            private int dealSource;
            private int dealStatus;
            /**
             * dealTime, insertTime and updateTime are longs with no unit or conversion here, and
             * they read 0 when never set.
             */
            private long dealTime;
            private int dealType;
            private int dealUserId;
            private String dealWaterNo;
            /**
             * deleteFlag, dealStatus, dealType and dealSource are plain ints with no range check,
             * and they read 0 when never set.
             */
            private int deleteFlag;
            private Object fundChannel;
            private long insertTime;
            private String orderNo;
            private long updateTime;
            private String walletNo;

            public int getAuditUserId() {
                return auditUserId;
            }

            public Object getChannelAccountId() {
                return channelAccountId;
            }

            public float getDealAmount() {
                return dealAmount;
            }

            public int getDealSource() {
                return dealSource;
            }

            public int getDealStatus() {
                return dealStatus;
            }

            public long getDealTime() {
                return dealTime;
            }

            public int getDealType() {
                return dealType;
            }

            public int getDealUserId() {
                return dealUserId;
            }

            public String getDealWaterNo() {
                return dealWaterNo;
            }

            public int getDeleteFlag() {
                return deleteFlag;
            }

            public Object getFundChannel() {
                return fundChannel;
            }

            public int getId() {
                return id;
            }

            public long getInsertTime() {
                return insertTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getWalletNo() {
                return walletNo;
            }

            public void setAuditUserId(int auditUserId) {
                this.auditUserId = auditUserId;
            }

            public void setChannelAccountId(Object channelAccountId) {
                this.channelAccountId = channelAccountId;
            }

            public void setDealAmount(float dealAmount) {
                this.dealAmount = dealAmount;
            }

            public void setDealSource(int dealSource) {
                this.dealSource = dealSource;
            }

            public void setDealStatus(int dealStatus) {
                this.dealStatus = dealStatus;
            }

            public void setDealTime(long dealTime) {
                this.dealTime = dealTime;
            }

            public void setDealType(int dealType) {
                this.dealType = dealType;
            }

            public void setDealUserId(int dealUserId) {
                this.dealUserId = dealUserId;
            }

            public void setDealWaterNo(String dealWaterNo) {
                this.dealWaterNo = dealWaterNo;
            }

            public void setDeleteFlag(int deleteFlag) {
                this.deleteFlag = deleteFlag;
            }

            public void setFundChannel(Object fundChannel) {
                this.fundChannel = fundChannel;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInsertTime(long insertTime) {
                this.insertTime = insertTime;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setWalletNo(String walletNo) {
                this.walletNo = walletNo;
            }
        }
    }
}
