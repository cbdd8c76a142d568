/*
 * Fetches the friends shared with a given user and hands the resulting list to a CommonFriendView.
 * doGetCommonFriendRequest creates a new ApiRequester for the call and registers this presenter on
 * it, and the list arrives through callback.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.message.CommonFriendView;
import com.zaltavia.android.zaltavia.data.bean.message.CommonFriendsBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

import java.util.List;

public class CommonFriendsPresenter extends BasePresenter<CommonFriendView> implements ResponseCallbacks.CommonFriendsListCallback{
    @Override
    public void callback(List<CommonFriendsBean> commonFriendsBeanList) {
        // The list is passed through as received, with no filtering or sorting in this presenter.
        getMvpView().getCommonFriendResponse(commonFriendsBeanList);
    }

    @Override
    public void attachView(CommonFriendView mvpView) {
        super.attachView(mvpView);
    }


    public void doGetCommonFriendRequest(String userId){
        ApiRequester requester = new ApiRequester();
        requester.doGetCommonFriendRequest(userId);
        requester.setHttpCallBack_CommonFriendResponse(this);
    }

}
