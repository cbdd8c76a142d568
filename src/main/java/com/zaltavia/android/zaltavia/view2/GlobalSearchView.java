/*
 * Declares one callback through which an implementing view receives a GlobalSearchBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean;

public interface GlobalSearchView extends BaseView {

    void getGlobalSearchRes(GlobalSearchBean globalSearchBean);

}
