/*
 * Pairs a project's int id with its name; the id defaults to 0.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

public class InfoNeededBeforeCollectProjectBean {

    /**
     * id : 1
     * name : 项目名称
     */

    public int id;
    public String name;
}
