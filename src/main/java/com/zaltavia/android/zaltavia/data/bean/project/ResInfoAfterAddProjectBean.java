/*
 * Pairs a project id with a message, both as strings.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

public class ResInfoAfterAddProjectBean {


    /**
     * projectId : 1
     * message : 0
     */

    public String projectId;
    public String message;
}
