/*
 * Holds one education record for a user, with school, major and date strings; implementing
 * Serializable lets instances travel as serialized objects.
 */
package com.zaltavia.android.zaltavia.data.bean.job_and_college;

import java.io.Serializable;

public class CollegeInfoBean implements Serializable {

    /**
     * userId : 10
     * id : 3
     * schoolName : 清华大学
     * major : 材料科学
     * startTime : 2011-06-16
     * endTime : 2015-06-16
     */

    public int userId;
    public String id;
    public String schoolName;
    public String major;
    public String startTime;
    public String endTime;

}
