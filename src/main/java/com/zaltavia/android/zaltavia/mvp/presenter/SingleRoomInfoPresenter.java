/*
 * Fetches one room's information by room id and passes the nested RoomInfoBean.RoomBean to a
 * CreateGroupView through getSingleRoomInfo. A new ApiRequester is made for each call, with this
 * presenter registered as its callback before the request is sent.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.CreateGroupView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class SingleRoomInfoPresenter extends BasePresenter<CreateGroupView> implements ResponseCallbacks.RoomCallback {
    @Override
    public void callback(RoomInfoBean.RoomBean roomBean) {
        getMvpView().getSingleRoomInfo(roomBean);
    }

    @Override
    public void attachView(CreateGroupView mvpView) {
        super.attachView(mvpView);
    }

    public void getSingleRoomInfoRequest(String roomId){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_SingleRoomInfoResponse(this);
        requester.doGetSingleRoomInfoRequest(roomId);
    }
}
