/*
 * View contract for four results: an OrderDetailBean, an OrderItemBean, an OrderProcessBean2nd for
 * the progress bar and an OrderDetailNewBean, each through its own callback.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderItemBean;
import com.zaltavia.android.zaltavia.data.bean.third_party.progress.OrderProcessBean2nd;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface OrderDetailProgressView extends BaseView {
    /**
     * Same signature as in CompleteOrderInfoView, so one class can implement both.
     */
    void getResOrderDetailBean(OrderDetailBean orderDetailBean);

    void getOrderItemDetailRes(OrderItemBean bean);

    //获取进度条
    void getOrderProgressBean(OrderProcessBean2nd orderProcessBean2nd);

    void getOrderDetailNewBeanRes(OrderDetailNewBean bean);

}
