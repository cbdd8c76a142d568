/*
 * Fetches two coupon lists for the attached CouponListView: the user's own coupons and a general
 * list. Each method starts its request on a new ApiRequester and then registers this presenter
 * there, and the two replies, MyCouponListBean and CouponListBean, reach separate view methods
 * through Java's overload choice by argument type.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.CouponListView;
import com.zaltavia.android.zaltavia.data.bean.coupon.CouponListBean;
import com.zaltavia.android.zaltavia.data.bean.coupon.MyCouponListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class CouponListPresenter extends BasePresenter<CouponListView>
        implements ResponseCallbacks.CouponListCallback, ResponseCallbacks.MyCouponListCallback
{

    /**
     * Receives only the reply to doGetMyCouponList.
     */
    @Override
    public void callback(MyCouponListBean response) {
        getMvpView().getMyCouponList(response);
    }

    /**
     * Receives only the reply to doGetCouponList.
     */
    @Override
    public void callback(CouponListBean response) {
        getMvpView().getCouponList(response);
    }

    @Override
    public void attachView(CouponListView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * userId is required. The paging, sort, prodId, status, orderId and orderToTicket filters may
     * be null and are forwarded unchanged to the requester.
     */
    public void doGetMyCouponList(String userId, @Nullable Integer page,
                                  @Nullable Integer size, @Nullable String sort,
                                  @Nullable String prodId, @Nullable String status,
                                  @Nullable String orderId, @Nullable String orderToTicket) {
        // Paging here is typed Integer, while doGetCouponList takes page and size as String, so
        // callers must convert accordingly.
        ApiRequester apiRequester = new ApiRequester();
        // Arguments keep their declared order; swapping two of the String filters still compiles
        // but sends them in the wrong slots.
        apiRequester.doGetMyCouponList(userId, page, size, sort, prodId, status, orderId, orderToTicket);
        apiRequester.setHttpCallBack_MyCouponListBean(this);
    }

    /**
     * Unlike doGetMyCouponList, this takes no user id, no status and no order filters.
     */
    public void doGetCouponList(@Nullable String page, @Nullable String size, @Nullable String sort, @Nullable String prodId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.doGetCouponList(page, size, sort, prodId);
        apiRequester.setHttpCallBack_CouponListBean(this);
    }
}
