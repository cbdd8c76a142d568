/*
 * Holds one dated project event with its own id and the owning project's id, all as strings.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

public class ProjectExperienceBean {


    /**
     * date : 200901
     * event : 去年6月，完成pre（测试字段）
     * projectId:1
     * id:22
     */

    public String date;
    public String event;

    public String projectId;
    public String id;
}
