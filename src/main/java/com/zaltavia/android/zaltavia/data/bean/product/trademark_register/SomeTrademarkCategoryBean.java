/*
 * Holds a trademark category for a pick screen. The server part is id, code, name and children,
 * and the screen part is a count of chosen items and an expanded flag. The count is a separate int
 * with no link to the children's chosen flags, so code that ticks or unticks a child must also
 * call setTheNumberOfChildrenChosen. For example, a category with three children of which two are
 * chosen should hold 2.
 */
package com.zaltavia.android.zaltavia.data.bean.product.trademark_register;

import java.util.List;

/**
 * A trademark category and its items. theNumberOfChildrenChosen and opened are kept by the
 * screens, not sent by the server: how many items are ticked and whether the row is expanded.
 */
public class SomeTrademarkCategoryBean {

    private String id;
    private String code;
    /**
     * code is text, like id; compare it with equals, not ==.
     */
    private String name;
    /**
     * Null when absent, so guard before counting chosen children.
     */
    private List<ChildrenBean> children;
    /**
     * An int, so it defaults to 0 and is never null; it drifts from the children's flags if only
     * one side is updated.
     */
    private int theNumberOfChildrenChosen;
    /**
     * Defaults to false, so a category stays collapsed until setOpened(true) is called.
     */
    private boolean opened;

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

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public int getTheNumberOfChildrenChosen() {
        return theNumberOfChildrenChosen;
    }

    public void setTheNumberOfChildrenChosen(int theNumberOfChildrenChosen) {
        this.theNumberOfChildrenChosen = theNumberOfChildrenChosen;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public static class ChildrenBean {

        private String id;
        /**
         * pid is kept as text, like id and code.
         */
        private String pid;
        private String code;
        private String name;
        /**
         * Defaults to false. The same flag is called selected in SmartRecommendBean.ChildrenBean,
         * so converting between the beans needs it mapped field by field.
         */
        private boolean chosen;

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

        public boolean isChosen() {
            return chosen;
        }

        public void setChosen(boolean chosen) {
            this.chosen = chosen;
        }
    }
}
