/*
 * One page of news items. Each item has received display fields with getters: source, preview
 * images, release time, comment data and style codes. Only commentNum and the local scollY can be
 * changed.
 */
package com.qk.zhiqin.bean.news_bean;

import java.util.List;

/**
 * 新闻列表（一页）
 */
public class NewsList {
    private int pageCount;
    private List<DataListBean> dataList;

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private int id;
        private String title;
        private String introduction;
        private String newspaper;
        private String newspaperlogo;
        /** 预览图，多张时以逗号分隔 */
        private String previewimg;
        private long releasedtime;
        private int commentNum;
        private int iscomment;// 1 可评论
        private int infostyle;
        private int liststyle;
        /** 只在本地使用：详情页上次的滚动位置 */
        private Integer scollY;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getNewspaper() {
            return newspaper;
        }

        public String getNewspaperlogo() {
            return newspaperlogo;
        }

        public String getPreviewimg() {
            return previewimg;
        }

        public long getReleasedtime() {
            return releasedtime;
        }

        public int getCommentNum() {
            return commentNum;
        }

        /**
         * Lets a caller update the shown comment count in place without reloading the page.
         */
        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getIscomment() {
            return iscomment;
        }

        public int getInfostyle() {
            return infostyle;
        }

        public int getListstyle() {
            return liststyle;
        }

        /**
         * Returns null until setScollY is called, which tells "no saved position" apart from a
         * saved position of 0.
         */
        public Integer getScollY() {
            return scollY;
        }

        public void setScollY(Integer scollY) {
            this.scollY = scollY;
        }
    }
}
