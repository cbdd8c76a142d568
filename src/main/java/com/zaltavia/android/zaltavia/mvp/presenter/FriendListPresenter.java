/*
 * Fetches the friend list and passes it unchanged to the attached FriendListView.
 * doGetListFriendRequest registers this presenter on a new ApiRequester before sending the
 * request, and the List<FriendBean> reply comes back through callback.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.message.FriendListView;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

import java.util.List;

public class FriendListPresenter extends BasePresenter<FriendListView> implements ResponseCallbacks.FriendListCallback {

    @Override
    public void attachView(FriendListView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 好友列表请求
     */
    public void doGetListFriendRequest() {
        // The request takes no arguments, and a new requester per call keeps this registration
        // tied to this one request.
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_ListFriend(this);
        apiRequester.doGetFriendListRequest();
    }

    /**
     * 获取所有好友的请求的回调接口
     */
    @Override
    public void callback(List<FriendBean> list) {
        //获取好友列表
        getMvpView().getFriendList(list);
    }

}
