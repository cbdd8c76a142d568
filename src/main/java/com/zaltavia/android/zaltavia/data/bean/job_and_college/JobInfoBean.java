/*
 * Holds one employment record for a user, with company, position and date strings; implementing
 * Serializable lets instances travel as serialized objects.
 */
package com.zaltavia.android.zaltavia.data.bean.job_and_college;

import java.io.Serializable;

public class JobInfoBean implements Serializable {

    /**
     * userId : 10
     * id : 3
     * company : 百度
     * position : 经理
     * startTime : 2018-05-10
     * endTime : 2018-05-31
     */

    public int userId;
    public String id;
    public String company;
    public String position;
    public String startTime;
    public String endTime;

}
