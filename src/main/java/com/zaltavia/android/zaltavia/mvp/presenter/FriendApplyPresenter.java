/*
 * Fetches pending friend applications and accepts one. The list goes to getListFriendApply and the
 * acceptance result goes to getInfoAfterAcceptToBeFriend on FriendApplyView2. The two callback
 * overloads are told apart by parameter type: a List versus a single ResponseAfterFriendApplyBean.
 * Both request methods register this presenter on a new ApiRequester before sending.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.message.FriendApplyRequestBean;
import com.zaltavia.android.zaltavia.data.bean.message.ResponseAfterFriendApplyBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.message.FriendApplyView2;

import java.util.List;

public class FriendApplyPresenter extends BasePresenter<FriendApplyView2>
        implements ResponseCallbacks.FriendApplyListCallback, ResponseCallbacks.FriendApplyResponseCallback

{
    @Override
    public void attachView(FriendApplyView2 mvpView) {
        super.attachView(mvpView);

    }

    public void doGetListFriendApplyRequest() {
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_ListFriendApply(this);
        requester.doGetListFriendApplyRequest();
    }

    /**
     * targetId identifies the applicant being accepted, and the outcome arrives in
     * callback(ResponseAfterFriendApplyBean).
     */
    public void doAcceptToBeFriendRequest(String targetId) {
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_ResponseFriendApply(this);
        requester.doAcceptToBeFriendRequest(targetId);
    }

    @Override
    public void callback(List<FriendApplyRequestBean> friendApplyRequestBean) {

        getMvpView().getListFriendApply(friendApplyRequestBean);
    }

    @Override
    public void callback(ResponseAfterFriendApplyBean responseAfterFriendApplyBean) {
        getMvpView().getInfoAfterAcceptToBeFriend(responseAfterFriendApplyBean);
    }

}
