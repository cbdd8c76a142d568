/*
 * deleteFriendRequest registers this presenter on a new ApiRequester as its normal-response
 * callback before starting the delete, and callback forwards the reply without checking it.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.message.DeleteFriendView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

/**
 * Deletes a friend by id. The reply goes to getResponseAfterDeleteFriend on the DeleteFriendView.
 */
public class DeleteFriendPresenter extends BasePresenter<DeleteFriendView>
        implements ResponseCallbacks.NormalResponseCallback {

    /**
     * A null reply is passed to the view as is.
     */
    @Override
    public void callback(NormalResponseBean nrb) {
        getMvpView().getResponseAfterDeleteFriend(nrb);
    }

    @Override
    public void attachView(DeleteFriendView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Several deletes run on separate requesters, each reporting through the same view method.
     */
    public void deleteFriendRequest(String id) {
        ApiRequester api = new ApiRequester();
        api.setHttpCallBack_MessageNormalResponse(this);
        api.doDeleteFriendRequest(id);

    }
}
