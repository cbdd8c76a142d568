/*
 * View contract for three results on one screen: an order detail, a CompleteOrderInfoResBean and a
 * generic NormalResponseBean.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.order.CompleteOrderInfoResBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface CompleteOrderInfoView extends BaseView {
    void getResOrderDetailBean(OrderDetailBean orderDetailBean);

    void getCompleteOrderInfoResBean(CompleteOrderInfoResBean completeOrderInfoResBean);

    /**
     * NormalResponseBean comes from the message chat beans and is shared with
     * ProductCollectionView.
     */
    void getNormalResponseBeanRes(NormalResponseBean normalResponseBean);
}
