package com.zaltavia.android.zaltavia.data.bean.mingdada;

import com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean;

/**
 * One industry category of the bundled picker list, with the industries under it.
 */
public class IndustryChoicesBean extends IndustryListBean {
}
