/*
 * Declares a BaseView contract whose only callback delivers the NormalResponseBean from binding a
 * coupon code.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;

public interface CouponCodeView extends BaseView {
    void getBindCouponCodeRes(NormalResponseBean bindCouponCodeRes);
}
