/*
 * Sends an ask-for-chat-with-investor request for proId and passes the AskForChatWithInvestorBean
 * reply to the attached InvestorChatView via resOfAskForChatWithInvestor.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.InvestorChatView;
import com.zaltavia.android.zaltavia.data.bean.project.AskForChatWithInvestorBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class InvestorChatPresenter extends BasePresenter<InvestorChatView>
        implements ResponseCallbacks.AskForChatCallback
{

    @Override
    public void callback(AskForChatWithInvestorBean response) {
        getMvpView().resOfAskForChatWithInvestor(response);
    }

    @Override
    public void attachView(InvestorChatView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * A new ApiRequester per call has this presenter registered before the request starts, so the
     * callback is in place before any reply can be delivered.
     */
    public void doAskForChatWithInvestorRequest(String proId) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_AskForChatWithInvestor(this);
        apiRequester.doAskForChatWithInvestorRequest(proId);
    }
}
