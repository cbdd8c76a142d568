/*
 * Holds the message text returned after feedback is submitted.
 */
package com.zaltavia.android.zaltavia.data.bean.mine;

public class FeedbackBean {

    /**
     * message : 意见反馈成功
     */

    public String message;
}
