/*
 * Requests the friend-of-friend list and passes it to a FriendOfFriendView. The request takes no
 * arguments. getFriendOfMyFriendRequest makes a new ApiRequester, issues the call and registers
 * this presenter, which forwards the list through callback.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.FriendOfFriendView;
import com.zaltavia.android.zaltavia.data.bean.message.FriendOfMyFriendBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

import java.util.List;

public class FriendOfMyFriendPresenter extends BasePresenter<FriendOfFriendView> implements ResponseCallbacks.FriendOfFriendListCallback{
    @Override
    public void callback(List<FriendOfMyFriendBean> friendOfMyFrendBeanList) {
        getMvpView().getListFriendOfMyFriend(friendOfMyFrendBeanList);
    }

    @Override
    public void attachView(FriendOfFriendView mvpView) {
        super.attachView(mvpView);
    }


    /**
     * Each call uses a new requester, and nothing from an earlier call is reused.
     */
    public void getFriendOfMyFriendRequest(){
        ApiRequester requester = new ApiRequester();
        requester.doGetFriendOfMyFriendRequest();
        requester.setHttpCallBack_FriendOfMyFriendResponse(this);
    }

}
