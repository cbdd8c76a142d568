/*
 * Loads activity lists, and the IDs of activities tied to a user, for an ActListView. Each request
 * method builds its own ApiRequester, starts the call and registers this presenter as the
 * receiver. The requester answers through one of two callback overloads, told apart by argument
 * type. They hand either an ActListBean or a List of ID strings straight to the view.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.act.ActListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.ActListView;

import java.util.List;

public class ActListPresenter extends BasePresenter<ActListView>
implements ResponseCallbacks.StringListCallback6, ResponseCallbacks.ActListCallback {
    @Override
    public void attachView(ActListView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Every filter may be null and all of them are Strings, including the page and size.
     * They are passed on in this exact order, and swapping two still compiles, so the order must
     * match doGetActListRequest.
     */
    public void doGetActListRequest(@Nullable String status, @Nullable String endTimeBefore,
            @Nullable String endTimeAfter, @Nullable String startTimeBefore, @Nullable String startTimeAfter,
            @Nullable String weekendOnly, @Nullable String type, @Nullable String theme,
            @Nullable String cityId, @Nullable String userId,
            @Nullable String page, @Nullable String size,
            @Nullable String sort){
        ApiRequester dataManager = new ApiRequester();
        // All thirteen values go through exactly as received. No defaulting or validation of page,
        // size or sort happens in this method, and nulls are passed on as nulls.
        dataManager.doGetActListRequest(status, endTimeBefore, endTimeAfter, startTimeBefore, startTimeAfter, weekendOnly,
                type, theme, cityId, userId, page,
                size, sort);
        dataManager.setHttpCallBack_ActListBean(this);
    }

    public void doGetActIDsWithMeRequest(String userId){
        ApiRequester dataManager = new ApiRequester();
        // The receiver is registered before the request starts, so the requester already holds it
        // if it answers at once.
        dataManager.setHttpCallBack_ActIDsWithMe(this);
        dataManager.doGetActIDsWithMeRequest(userId);
    }

    @Override
    public void callback(ActListBean bean) {
        getMvpView().getActList(bean);
    }

    /**
     * This List<String> overload is the one chosen for the user's activity IDs. The full list
     * result arrives in callback(ActListBean) instead.
     */
    @Override
    public void callback(List<String> actIds) {
        getMvpView().getActIDsWithMe(actIds);
    }
}
