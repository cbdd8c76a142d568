/*
 * Sends a quit-group-chat request for one chat ID on a fresh ApiRequester. The NormalResponseBean
 * reply is forwarded unchanged to the view's getResponseAfterQuitGroupChat.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.ModifyUserInfoView;

public class QuitGroupPresenter extends BasePresenter<ModifyUserInfoView>
        implements ResponseCallbacks.NormalResponseCallback{
    @Override
    public void attachView(ModifyUserInfoView mvpView) {
        super.attachView(mvpView);
    }

    public void doQuitGroupChatRequest(String chatID){
        ApiRequester dataManager = new ApiRequester();
        dataManager.doQuitGroupChatRequest(chatID);
        dataManager.setHttpCallBack_MessageNormalResponse(this);
    }

    /**
     * No null check is made here, so whatever the requester delivers reaches the view, including
     * null.
     */
    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        getMvpView().getResponseAfterQuitGroupChat(normalResponseBean);
    }

}
