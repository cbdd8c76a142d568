/*
 * Holds the headline tags as a list of ContentBean entries, each with an id, name, priority and
 * special column, filled through the setters.
 */
package com.zaltavia.android.zaltavia.data.bean.writing;

import java.util.List;

/**
 * The headline tags, one tab each. A screen may add a synthetic "全部" tag with null id.
 */
public class HeadLineTagBean {

    private List<ContentBean> content;

    /**
     * Returns the stored list itself, so a caller that adds or removes a tag changes this bean,
     * and it is null until content is set.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        private String id;
        private String name;
        private String priority;
        private String specialColumn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Priority has a setter but no getter here, so this class stores it but never gives it
         * back.
         */
        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getSpecialColumn() {
            return specialColumn;
        }

        public void setSpecialColumn(String specialColumn) {
            this.specialColumn = specialColumn;
        }
    }
}
