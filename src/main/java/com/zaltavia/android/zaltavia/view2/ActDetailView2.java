/*
 * Declares one callback through which an implementing view receives a ResAuthBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.act.ResAuthBean;

public interface ActDetailView2 extends BaseView {

    void getResAuthInfo(ResAuthBean resAuthBean);
}
