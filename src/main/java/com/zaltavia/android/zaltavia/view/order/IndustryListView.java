/*
 * View contract for industry data in three shapes.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.order.IndustryListBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

import java.util.List;

public interface IndustryListView extends BaseView {
    void getIndustryList(IndustryListBean industryListBean);

    /**
     * Spelled in full because the imported IndustryListBean is the order package class of the same
     * name.
     */
    void getIndustryListNew(List<com.zaltavia.android.zaltavia.data.bean.industry.IndustryListBean> list);

    void getIndustryCategories(List<String> list);

}
