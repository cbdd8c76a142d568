/*
 * Extends BaseView with two separate callbacks, one taking a CouponListBean and one taking a
 * MyCouponListBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;

public interface CouponListView extends BaseView {
    void getCouponList(CouponListBean couponListBean);

    /**
     * Receives its own bean type, distinct from the CouponListBean passed to getCouponList.
     */
    void getMyCouponList(MyCouponListBean myCouponListBean);
}
