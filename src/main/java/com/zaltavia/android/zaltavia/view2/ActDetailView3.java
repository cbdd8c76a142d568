/*
 * Declares one callback through which an implementing view receives an ActDetailBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.act.ActDetailBean;

public interface ActDetailView3 extends BaseView{

    void getActDetail(ActDetailBean bean);

}
