package com.zaltavia.android.zaltavia.mvp.presenter;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.CouponListView;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

/**
 * Loads the user's own coupons and the general coupon list. Each list has its own bean type and
 * its own overload.
 */
public class CouponListPresenter extends BasePresenter<CouponListView>
        implements ResponseCallbacks.CouponListCallback, ResponseCallbacks.MyCouponListCallback
{

    @Override
    public void callback(MyCouponListBean response) {
        getMvpView().getMyCouponList(response);
    }

    @Override
    public void callback(CouponListBean response) {
        getMvpView().getCouponList(response);
    }

    @Override
    public void attachView(CouponListView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * status is required. The paging, name, category, area, sort and order filters may be null and
     * are forwarded unchanged to the requester.
     */
    public void doGetMyCouponList(String status, @Nullable Integer pageNo,
                                  @Nullable Integer pageSize, @Nullable String name,
                                  @Nullable String category, @Nullable String area,
                                  @Nullable String sort, @Nullable String order) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetMyCouponList(status, pageNo, pageSize, name, category, area, sort, order);
        apiRequester.setHttpCallBack_MyCouponListBean(this);
    }

    /**
     * Unlike doGetMyCouponList, this takes no status, no paging and no sort order.
     */
    public void doGetCouponList(@Nullable String name, @Nullable String category, @Nullable String area, @Nullable String sort) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetCouponList(name, category, area, sort);
        apiRequester.setHttpCallBack_CouponListBean(this);
    }
}
