/*
 * One page of comments: page and total counts plus entries with author, avatar, text, time and
 * like data. Only alStatus can be changed after the object is created.
 */
package com.qk.zhiqin.bean.news_bean;

import java.util.List;

/**
 * 新闻评论列表（一页）
 */
public class CommentList {
    private int pageCount;
    private int totalCount;
    private List<DataListBean> dataList;

    public int getPageCount() {
        return pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this page.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private int id;
        private int userId;
        private String realname;
        private String headimg;
        private String content;
        private long insertTime;
        private int support;// 点赞数
        private int alStatus;// 1 当前用户已点赞

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getRealname() {
            return realname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getContent() {
            return content;
        }

        public long getInsertTime() {
            return insertTime;
        }

        public int getSupport() {
            return support;
        }

        public int getAlStatus() {
            return alStatus;
        }

        /**
         * Changes only the flag. support has no setter, so the like count stays as it was loaded.
         */
        public void setAlStatus(int alStatus) {
            this.alStatus = alStatus;
        }
    }
}
