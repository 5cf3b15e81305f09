/*
 * One page of the user's own reports: a page count and read-only entries holding image URLs, text,
 * status and creation time.
 */
package com.qk.zhiqin.bean.news_bean;

import java.util.List;

/**
 * 我的爆料（一页）
 */
public class MyBroke {
    private int pageCount;
    /**
     * Stays null, not empty, while unset; the getter returns the list itself.
     */
    private List<DataListBean> dataList;

    public int getPageCount() {
        return pageCount;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String url;// 图片地址，多张时以逗号分隔
        private String content;
        private int status;
        private long createTime;

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
