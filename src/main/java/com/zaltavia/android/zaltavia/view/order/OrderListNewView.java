/*
 * View contract with one callback that delivers an OrderListNewBean to the implementing screen.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.order.OrderListNewBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface OrderListNewView extends BaseView{

    void getOrderListNewRes(OrderListNewBean bean);

}
