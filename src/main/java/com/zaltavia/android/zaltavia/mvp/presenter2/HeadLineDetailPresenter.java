/*
 * Fetches one headline's detail through a fresh ApiRequester and hands the resulting bean to the
 * attached HeadLineDetailView; the presenter is itself the response listener, so callback is the
 * only path back to the view.
 */
package com.zaltavia.android.zaltavia.mvp.presenter2;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.writing.HeadLineDetailView;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class HeadLineDetailPresenter extends BasePresenter<HeadLineDetailView>
        implements ResponseCallbacks.HeadLineDetailCallback {
    @Override
    public void callback(HeadLineDetailBean t) {
        // Passes the bean straight through to the view without inspecting it.
        getMvpView().getHeadLineDetail(t);
    }

    @Override
    public void attachView(HeadLineDetailView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 获取简报详情
     * @param headLineId
     */
    public void doGetHeadLineDetailRequest(String headLineId){
        // A new requester per call, so nothing carries over between requests.
        ApiRequester requester = new ApiRequester();
        requester.doGetHeadLineDetailRequest(headLineId);
        requester.setHttpCallBack_HeadLineDetailBean(this);
    }
}
