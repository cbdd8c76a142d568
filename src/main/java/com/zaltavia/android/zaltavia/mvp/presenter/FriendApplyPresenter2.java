/*
 * Sends a friend application built from a fastjson JSONObject and passes a non-null
 * ResponseAfterFriendApplyBean reply to the attached FriendApplyView.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.message.FriendApplyView;
import com.zaltavia.android.zaltavia.data.bean.message.ResponseAfterFriendApplyBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class FriendApplyPresenter2 extends BasePresenter<FriendApplyView>
        implements ResponseCallbacks.FriendApplyResponseCallback {

    @Override
    public void callback(ResponseAfterFriendApplyBean bean) {
        // A null reply is dropped, so the view hears nothing for that request.
        if (bean != null) {
            getMvpView().getResponseFriendApply(bean);
        }
    }

    @Override
    public void attachView(FriendApplyView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * This presenter is registered on the new ApiRequester before the request starts; jsonObject
     * is sent unchanged.
     */
    public void doFriendApplyRequest(JSONObject jsonObject) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_ResponseFriendApply(this);
        apiRequester.doFriendApplyRequest(jsonObject);
    }
}
