/*
 * Creates a group chat room from a fastjson JSONObject and passes the NormalResponseBean reply to
 * the attached GroupChatView through resCreateGroupChatRoom.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.GroupChatView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class GroupChatPresenter extends BasePresenter<GroupChatView>
        implements ResponseCallbacks.NormalResponseCallback {

    /**
     * The reply is forwarded unchanged, null included.
     */
    @Override
    public void callback(NormalResponseBean response) {
        getMvpView().resCreateGroupChatRoom(response);
    }

    @Override
    public void attachView(GroupChatView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Registers this presenter on a fresh ApiRequester before starting the call, so each room
     * creation has its own requester and callback registration.
     */
    public void doCreateGroupChatRoomRequest(JSONObject jsonObject) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
        apiRequester.doCreateGroupChatRoomRequest(jsonObject);
    }
}
