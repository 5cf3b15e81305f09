/*
 * One page of nearby reports. Each entry is read-only and holds a title id and title, a URL, the
 * reporter's avatar and name, text, source, release time and a style code.
 */
package com.qk.zhiqin.bean.news_bean;

import java.util.List;

/**
 * 身边爆料（一页）
 */
public class SideBroke {
    private int pageCount;
    private List<DataListBean> dataList;

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this page; it is null
     * while unset.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private int titleId;
        private String title;
        private String url;
        private String headimg;
        private String realname;
        private String content;
        private String newspaper;
        private long releasedtime;
        private int infostyle;

        public int getTitleId() {
            return titleId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getRealname() {
            return realname;
        }

        public String getContent() {
            return content;
        }

        public String getNewspaper() {
            return newspaper;
        }

        public long getReleasedtime() {
            return releasedtime;
        }

        public int getInfostyle() {
            return infostyle;
        }
    }
}
