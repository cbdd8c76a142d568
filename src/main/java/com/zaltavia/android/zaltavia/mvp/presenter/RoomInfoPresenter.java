/*
 * Sends an update of a chat room's information and reports the server's reply to a RoomActionView.
 * doUpdateRoomInfoRequest passes the chat ID and a Gson JsonObject body to a new ApiRequester
 * unchanged, after registering this presenter. callback hands the NormalResponseBean to
 * getResponseAfterUpdateRoomInfo.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.RoomActionView;

public class RoomInfoPresenter extends BasePresenter<RoomActionView>
        implements ResponseCallbacks.NormalResponseCallback{
    @Override
    public void attachView(RoomActionView mvpView) {
        super.attachView(mvpView);
    }

    public void doUpdateRoomInfoRequest(String chatID, JsonObject jsonObject){
        ApiRequester dataManager = new ApiRequester();
        dataManager.setHttpCallBack_MessageNormalResponse(this);
        dataManager.doUpdateRoomInfoRequest(chatID, jsonObject);
    }

    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        getMvpView().getResponseAfterUpdateRoomInfo(normalResponseBean);
    }
}
