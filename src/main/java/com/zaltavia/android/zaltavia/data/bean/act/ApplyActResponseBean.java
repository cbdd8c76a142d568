/*
 * Holds an application reply: status text and the activity id, here an int rather than a String.
 */
package com.zaltavia.android.zaltavia.data.bean.act;

public class ApplyActResponseBean {

    public String status;

    public int activityId;
}
