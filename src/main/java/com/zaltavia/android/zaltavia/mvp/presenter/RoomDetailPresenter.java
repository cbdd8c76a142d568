/*
 * Loads a chat room's details by group id and hands the RoomDetailBean to a RoomDetailView.
 * doGetRoomDetailRequest registers this presenter on a new ApiRequester before it sends the
 * request, and callback relays the result.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.RoomDetailView;
import com.zaltavia.android.zaltavia.data.bean.message.RoomDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class RoomDetailPresenter extends BasePresenter<RoomDetailView> implements ResponseCallbacks.RoomDetailCallback{
    @Override
    public void callback(RoomDetailBean roomDetailBean) {
        getMvpView().getRoomDetailResponse(roomDetailBean);
    }

    @Override
    public void attachView(RoomDetailView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * The group id is forwarded unchanged as the room key.
     */
    public void doGetRoomDetailRequest(String groupId){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_RoomDetail(this);
        requester.doGetRoomDetailRequest(groupId);
    }
}
