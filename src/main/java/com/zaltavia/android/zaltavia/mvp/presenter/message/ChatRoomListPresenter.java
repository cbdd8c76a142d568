/*
 * Fetches all group chat rooms and passes the List<RoomInfoBean> unchanged to the attached
 * ChatRoomListView. doGetChatRoomListRequest registers this presenter on a fresh ApiRequester
 * before sending, and callback forwards the reply.
 */
package com.zaltavia.android.zaltavia.mvp.presenter.message;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.message.ChatRoomListView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

import java.util.List;

public class ChatRoomListPresenter extends BasePresenter<ChatRoomListView> implements ResponseCallbacks.RoomInfoListCallback {

    @Override
    public void attachView(ChatRoomListView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 聊天列表请求
     */
    public void doGetChatRoomListRequest() {
        // No arguments are sent, and each call gets its own requester, so its registration
        // concerns only this request.
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_RoomList(this);
        apiRequester.doGetChatRoomListRequest();
    }

    /**
     * 获取所有聊天群的请求的回调接口
     */
    @Override
    public void callback(List<RoomInfoBean> list) {
        //获取群聊列表
        getMvpView().getRoomList(list);
    }
}
