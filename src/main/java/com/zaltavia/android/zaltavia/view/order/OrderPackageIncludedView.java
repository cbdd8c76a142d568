/*
 * View contract with a single callback receiving the OrderListDetailPackageIncludedBean result,
 * alongside whatever BaseView itself requires.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.order.OrderListDetailPackageIncludedBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface OrderPackageIncludedView extends BaseView {
    void getOrderListDetailPackageIncludedRes(OrderListDetailPackageIncludedBean bean);
}
