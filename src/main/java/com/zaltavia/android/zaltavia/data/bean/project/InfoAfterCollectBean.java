/*
 * Holds a single message string; it is null until assigned.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

public class InfoAfterCollectBean {

    public String message;
}
