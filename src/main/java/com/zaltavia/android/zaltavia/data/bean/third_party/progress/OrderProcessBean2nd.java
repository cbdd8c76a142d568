/*
 * Holds a list of progress nodes, each with finish time, priority, id, name and status kept as
 * plain text.
 */
package com.zaltavia.android.zaltavia.data.bean.third_party.progress;

import java.util.List;

public class OrderProcessBean2nd {

    public List<NodesBean> nodes;

    public static class NodesBean {

        public String finishTime;
        public String priority;
        public String progressId;
        public String progressName;
        public String status;
    }
}
