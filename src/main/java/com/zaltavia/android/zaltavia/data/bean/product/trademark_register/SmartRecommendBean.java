/*
 * Models two levels of trademark classification. A class has its code, name, selected flag and
 * children, and each child item has its own selected flag and a pid. Every field has a setter, so
 * screens can build or edit these beans rather than only read them. Gson maps fields by name by
 * default, so renaming a field changes the JSON key that the screens pass between them.
 */
package com.zaltavia.android.zaltavia.data.bean.product.trademark_register;

import java.util.List;

/**
 * A trademark class with the items picked in it, as recommended by the server or chosen by the
 * user. Codes are numeric text. The screens hand lists of these to each other as Gson JSON.
 */
public class SmartRecommendBean {

    private String id;
    /**
     * Numeric text: compare codes with equals, or parse them before sorting, because string order
     * puts "10" before "9".
     */
    private String code;
    private String name;
    /**
     * This flag is separate from the children's flags, and nothing here keeps them in step, so
     * code that ticks items must update it too.
     */
    private boolean selected;
    /**
     * Null when absent; a class may arrive with no items.
     */
    private List<ChildrenBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * Its selected flag is named chosen in SomeTrademarkCategoryBean.ChildrenBean, so copying
     * between the two must map that flag by hand.
     */
    public static class ChildrenBean {

        private String id;
        private String pid;
        private String code;
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
