/*
 * Holds one page of a comment listing: five int paging counters alongside a list of DataListBean
 * rows. The counters and the list are independent fields, and nothing here checks that the size of
 * dataList agrees with rows or that page stays within pageCount. dataList starts null, so a caller
 * iterating it must guard against null as well as empty.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class MyCommentList {

    /**
     * All five counters default to 0 and accept any int, negatives included; for example
     * setPage(0) and setPage(-1) are both stored unchanged.
     */
    private int firistrecord;
    private int page;
    private int pageCount;
    private int rows;
    private int totalCount;

    /**
     * The setter keeps the caller's list reference, so later changes to that list are visible
     * through getDataList.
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
     * One row of the listing; being static, rows can be created on their own and gathered into a
     * list for setDataList.
     */
    public static class DataListBean {
        private String content;
        private int id;
        /**
         * insertTime is a long with no conversion; pid, reportNum, status, support and titleId are
         * ints that read as 0 when never set.
         */
        private long insertTime;
        private int pid;
        private String previewimg;
        private int reportNum;
        private int status;
        private int support;
        private String title;
        private int titleId;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public long getInsertTime() {
            return insertTime;
        }

        public int getPid() {
            return pid;
        }

        public String getPreviewimg() {
            return previewimg;
        }

        public int getReportNum() {
            return reportNum;
        }

        public int getStatus() {
            return status;
        }

        public int getSupport() {
            return support;
        }

        public String getTitle() {
            return title;
        }

        public int getTitleId() {
            return titleId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInsertTime(long insertTime) {
            this.insertTime = insertTime;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setPreviewimg(String previewimg) {
            this.previewimg = previewimg;
        }

        public void setReportNum(int reportNum) {
            this.reportNum = reportNum;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSupport(int support) {
            this.support = support;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }
    }
}
