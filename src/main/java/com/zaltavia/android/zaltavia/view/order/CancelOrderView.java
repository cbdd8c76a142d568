/*
 * View contract with one callback that hands a CancelOrderResBean to the implementing screen.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.order.CancelOrderResBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface CancelOrderView extends BaseView {

    void getCancelOrderRes(CancelOrderResBean bean);

}
