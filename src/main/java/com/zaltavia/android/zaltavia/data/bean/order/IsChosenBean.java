/*
 * Pairs a sub-item name and business-scope id with its selected flag.
 */
package com.zaltavia.android.zaltavia.data.bean.order;

/**
 * 字符串是否被选中判断的bean
 */

public class IsChosenBean {

      public String subName;//子项的名称
      public boolean isChosen;//是否被选中
    public String id;//获取的经营范围编号

}
