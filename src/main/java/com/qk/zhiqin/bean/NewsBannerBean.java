/*
 * Holds a list of carousel entries, each with an id, an infostyle number, a preview image string
 * and a title. The outer list starts null, and the setter keeps the caller's list reference rather
 * than a copy.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class NewsBannerBean {

    private List<NewsNewsCarouselBean> newsNewsCarousel;

    public List<NewsNewsCarouselBean> getNewsNewsCarousel() {
        return newsNewsCarousel;
    }

    public void setNewsNewsCarousel(List<NewsNewsCarouselBean> newsNewsCarousel) {
        this.newsNewsCarousel = newsNewsCarousel;
    }

    /**
     * Static nested class, so entries can be created alone and collected into the list; an unset
     * id or infostyle reads as 0, and an unset previewimg or title as null.
     */
    public static class NewsNewsCarouselBean {

        private int id;
        private int infostyle;
        private String previewimg;
        private String title;

        public int getId() {
            return id;
        }

        public int getInfostyle() {
            return infostyle;
        }

        public String getPreviewimg() {
            return previewimg;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInfostyle(int infostyle) {
            this.infostyle = infostyle;
        }

        public void setPreviewimg(String previewimg) {
            this.previewimg = previewimg;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
