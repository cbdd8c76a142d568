/*
 * View contract with a single callback delivering a BusinessScopeBean to whatever screen
 * implements it.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.order.BusinessScopeBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface BusinessScopeView extends BaseView {
    void getResBusinessScopeBean(BusinessScopeBean businessScopeBean);
}
