/*
 * View contract with one callback that delivers an OrderListBean to the implementing screen.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.order.OrderListBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface OrderListView extends BaseView{
    void getOrderListBean(OrderListBean orderListBean);
}
