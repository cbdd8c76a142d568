/*
 * Fetches the members of a group chat by group id and delivers them to an AvatarUploadView through
 * getUserListInGroupChatREsponse. GetUserListInGroupChatRequest registers this presenter on a new
 * ApiRequester and then sends the request, and callback forwards the list.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.AvatarUploadView;
import com.zaltavia.android.zaltavia.data.bean.message.UserInfoInGroupChatBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

import java.util.List;

public class GroupChatUserListPresenter extends BasePresenter<AvatarUploadView> implements ResponseCallbacks.GroupChatUserListCallback {
    @Override
    public void callback(List<UserInfoInGroupChatBean> userList) {
        // The list reaches the view unchanged, so any handling of an empty list is left to the
        // view.
        getMvpView().getUserListInGroupChatREsponse(userList);
    }

    @Override
    public void attachView(AvatarUploadView mvpView) {
        super.attachView(mvpView);
    }

    public void GetUserListInGroupChatRequest(String groupId){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_UserListInGroupChat(this);
        requester.doGetUserListInGroupChatRequest(groupId);
    }

}
