/*
 * Holds a list of id/value pairs; both parts are strings.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

import java.util.List;

public class ProjectRunDataBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String value;
    }
}
