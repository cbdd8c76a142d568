/*
 * View contract with a single callback that hands an OrderDetailNewBean to its implementer.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface OrderDetailNewView extends BaseView {

    void getOrderDetailNewRes(OrderDetailNewBean bean);

}
