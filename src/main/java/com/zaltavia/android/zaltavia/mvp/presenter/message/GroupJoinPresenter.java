/*
 * Sends an application to join a group chat and passes the server's NormalResponseBean to the
 * attached GroupJoinView. doApplyToJoinGroupChatRequest builds a one-off ApiRequester with the
 * room id and a JSON body, then registers this presenter for the reply, which callback forwards.
 */
package com.zaltavia.android.zaltavia.mvp.presenter.message;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.message.GroupJoinView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class GroupJoinPresenter extends BasePresenter<GroupJoinView> implements ResponseCallbacks.NormalResponseCallback {

    @Override
    public void attachView(GroupJoinView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 申请加入群聊
     */
    public void doApplyToJoinGroupChatRequest(String roomId, JsonObject jsonObject) {
        ApiRequester apiRequester = new ApiRequester();
        // jsonObject is sent as the request body alongside roomId, and this presenter adds nothing
        // to it.
        apiRequester.doApplyToJoinGroupChatRequest(roomId, jsonObject);
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
    }


    /**
     * 申请加入群聊请求的回调接口
     */
    @Override
    public void callback(NormalResponseBean bean) {
        //获取申请加入群聊的结果
        getMvpView().getApplyToJoinGroupChatResponse(bean);
    }

}
