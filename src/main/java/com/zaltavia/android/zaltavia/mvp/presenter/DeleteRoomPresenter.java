/*
 * Sends a request to delete a group chat by its room id and passes the server's reply on to the
 * attached DeleteRoomView. Each call builds its own ApiRequester, registers this presenter as its
 * NormalResponseCallback, then fires the request; the reply arrives in callback.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.message.DeleteRoomView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class DeleteRoomPresenter extends BasePresenter<DeleteRoomView> implements ResponseCallbacks.NormalResponseCallback {

    @Override
    public void attachView(DeleteRoomView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 删除群聊请求
     */
    public void doDeleteRoomRequest(String roomId) {
        // Each call gets its own requester, so registering this presenter here affects only this
        // request's requester.
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_MessageNormalResponse(this);
        apiRequester.doDeleteRoomRequest(roomId);
    }


    /**
     * 删除群聊请求回调接口
     */
    @Override
    public void callback(NormalResponseBean bean) {
        //获取删除聊天群的结果
        getMvpView().getResponseAfterDeleteRoom(bean);
    }
}
