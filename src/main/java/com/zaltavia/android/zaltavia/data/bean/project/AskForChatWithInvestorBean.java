/*
 * Pairs a project id with its owner's id; both are ints that default to 0.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

public class AskForChatWithInvestorBean {

    /**
     * projectOwnerId : 2
     * projectId : 1
     */

    public int projectOwnerId;
    public int projectId;
}
