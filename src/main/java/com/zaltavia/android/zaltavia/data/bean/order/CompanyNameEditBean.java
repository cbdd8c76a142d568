/*
 * Pairs a company name suffix and its success probability with the EditText showing it and its
 * position in the data.
 */
package com.zaltavia.android.zaltavia.data.bean.order;

import android.widget.EditText;

/**
 * 公司称号
 */

public class CompanyNameEditBean {
    public String throughProbability;// 成功概率
    public String companyName; //公司后缀
    public EditText editText;
    public int titlePosition;//标记项所在的数据中的位置
    public String companyWholeName;
}
