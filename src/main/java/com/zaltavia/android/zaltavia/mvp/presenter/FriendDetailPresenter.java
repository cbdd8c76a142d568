/*
 * Loads profile details either for a friend or for another user, and routes each to its own method
 * on a FriendDeleteView. The two request methods each build a separate ApiRequester and register
 * this presenter for the matching callback. The overloaded callback methods are chosen by bean
 * type: FriendDetailBean goes to getFriendDetail and OtherUserDetailBean goes to
 * getOtherUserDetail.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.FriendDeleteView;
import com.zaltavia.android.zaltavia.data.bean.message.FriendDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.OtherUserDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class FriendDetailPresenter extends BasePresenter<FriendDeleteView> implements ResponseCallbacks.FriendDetailCallback,
        ResponseCallbacks.OtherUserDetailCallback {
    @Override
    public void callback(FriendDetailBean friendDetailBean) {
        getMvpView().getFriendDetail(friendDetailBean);
    }

    @Override
    public void callback(OtherUserDetailBean otherUserDetailBeen) {
        getMvpView().getOtherUserDetail(otherUserDetailBeen);
    }

    @Override
    public void attachView(FriendDeleteView mvpView) {
        super.attachView(mvpView);
    }

    public void doGetFriendDetailRequest(String userId){
        ApiRequester requester = new ApiRequester();
        requester.doGetFriendDetailRequest(userId);
        requester.setHttpCallBack_FriendDetailResponse(this);
    }

    /**
     * Same shape as doGetFriendDetailRequest, but it uses the other-user endpoint and callback, so
     * its result reaches getOtherUserDetail instead.
     */
    public void doGetOtherDetailRequest(String userId){
        ApiRequester requester = new ApiRequester();
        requester.doGetOtherUserDetailRequest(userId);
        requester.setHttpCallBack_OtherUserDetailResponse(this);
    }
}
