/*
 * News columns with a version number. Besides the received id, name and sub-columns, each column
 * has three settable local fields that record which sub-column is selected.
 */
package com.qk.zhiqin.bean.news_bean;

import java.util.List;

/**
 * 新闻栏目；version 变化时重新保存栏目
 */
public class NewsColumn {
    private int version;
    private List<ColumnsBean> columns;

    public int getVersion() {
        return version;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    /**
     * The received fields have only getters; the local selection fields have both getters and
     * setters.
     */
    public static class ColumnsBean {
        private int id;
        private String name;
        private List<SubColumnBean> subColumn;
        /** 以下只在本地使用：true 时显示所选子栏目 subname / subid */
        private boolean type;
        /**
         * Until a selection is stored, subid is 0 and subname is null.
         */
        private int subid;
        private String subname;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubColumnBean> getSubColumn() {
            return subColumn;
        }

        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }

        public int getSubid() {
            return subid;
        }

        public void setSubid(int subid) {
            this.subid = subid;
        }

        public String getSubname() {
            return subname;
        }

        public void setSubname(String subname) {
            this.subname = subname;
        }

        public static class SubColumnBean {
            private int id;
            private String name;

            /**
             * The only constructor takes a name, so a SubColumnBean built in code has id 0.
             */
            public SubColumnBean(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
