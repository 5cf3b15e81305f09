/*
 * News detail: a title block with a comment flag and count, an HTML body string, and a list of
 * picture-and-text parts. Everything is read through getters only.
 */
package com.qk.zhiqin.bean.news_bean;

import java.util.List;

/**
 * 新闻详情：标题信息、正文 HTML（newsInfo）和图集内容
 */
public class NewDetails {
    private NewsTitleBean newsTitle;
    private String newsInfo;
    private List<NewsContentsBean> newsContents;

    public NewsTitleBean getNewsTitle() {
        return newsTitle;
    }

    public String getNewsInfo() {
        return newsInfo;
    }

    public List<NewsContentsBean> getNewsContents() {
        return newsContents;
    }

    public static class NewsTitleBean {
        private int iscomment;// 1 可评论
        private int commentNum;

        public int getIscomment() {
            return iscomment;
        }

        public int getCommentNum() {
            return commentNum;
        }
    }

    /**
     * One part pairs a picture with its text; either String field stays null when unset.
     */
    public static class NewsContentsBean {
        private String picture;
        private String content;

        public String getPicture() {
            return picture;
        }

        public String getContent() {
            return content;
        }
    }
}
