/*
 * View contract with one callback that receives the AfterCommitOrderBean result for the
 * implementing screen.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.order.AfterCommitOrderBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface AfterCommitOrderView extends BaseView {

    void getResAfterCommitOrder(AfterCommitOrderBean afterCommitOrderBean);

}
