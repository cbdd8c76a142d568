/*
 * An id and name pair plus isChoose, which stays false until set.
 */
package com.zaltavia.android.zaltavia.data.bean.investor;

public class JustIdAndNameBean {

    public String id;
    public String name;
    public boolean isChoose;
}
