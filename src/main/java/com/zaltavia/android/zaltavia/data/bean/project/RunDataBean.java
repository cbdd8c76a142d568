/*
 * Forms a tree of id/name nodes: the root has children, and each child holds its own children list
 * to any depth. A null list ends a branch, so walking it needs a null check at every level.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

import java.util.List;

public class RunDataBean {

    /**
     * id : 1
     * name : 父啊啊啊啊啊
     * children : [{"id":"","name":"啊啊啊啊啊啊啊啊啊啊啊啊啊"}]
     */

    public String id;
    public String name;
    public List<ChildrenBean> children;

    public static class ChildrenBean {

        public String id;
        public String name;
        public List<ChildrenBean> children;
    }
}
