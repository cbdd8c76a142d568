/*
 * View contract with one callback that delivers a NeedSignCountBean to the implementing screen.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.order.NeedSignCountBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface NeedSignCountView extends BaseView {

    void getNeedSignCountRes(NeedSignCountBean res);

}
