/*
 * Issues three name requests, each with a JSONObject body: a name check, a name recommendation and
 * a name group lookup. All three go through one ApiRequester that is created with the
 * "IsMingDaDaServer2nd" argument when a view attaches. Each request method registers this
 * presenter under its own setter and then sends. Each response type returns through its own
 * callBack_ method, which forwards it to the matching MingDaDaNameGroupView method.
 */
package com.zaltavia.android.zaltavia.presenter.mingdada;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.data.bean.mingdada.NameGroupBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommandNamesBean2nd;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean2nd;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaNameGroupView;

public class MingDaDaNameGroupPresenter extends BasePresenter<MingDaDaNameGroupView> implements
        ResponseCallbacks.NameGroupCallback,
        ResponseCallbacks.RecommandNames2ndCallback,
        ResponseCallbacks.ResultOfCheckName2ndCallback {

    /**
     * Shared by all three requests and created only in attachView. Calling any request method
     * first throws NullPointerException, and each later attachView replaces it with a new
     * instance.
     */
    private ApiRequester requester;

    @Override
    public void attachView(MingDaDaNameGroupView mingDaDaNameGroupView) {
        super.attachView(mingDaDaNameGroupView);
        requester = new ApiRequester("IsMingDaDaServer2nd");
    }



    /**
     * The JSONObject is handed on unchanged; its fields come from the caller.
     */
    public void doGetResultOfCheckNameInPostRequest(JSONObject jsonObject) {
        requester.setHttpCallBack_ResultOfCheckNameBean2nd(MingDaDaNameGroupPresenter.this);
        requester.doGetResultOfCheckNameInPostRequest(jsonObject);
    }


    public void doGetRecommandNamesBean2ndRequest(JSONObject jsonObject) {
        requester.setHttpCallBack_RecommandNamesBean2nd(MingDaDaNameGroupPresenter.this);
        requester.doGetRecommandNamesBean2ndRequest(jsonObject);
    }


    public void doGetNameGroupBeanRequest(JSONObject jsonObject) {
        requester.setHttpCallBack_NameGroupBean(MingDaDaNameGroupPresenter.this);
        requester.doGetNameGroupBeanRequest(jsonObject);
    }


    @Override
    public void callBack_ResultOfCheckNameBean2nd(ResultOfCheckNameBean2nd resultOfCheckName) {
        getMvpView().getResultOfCheckName2nd(resultOfCheckName);
    }

    @Override
    public void callBack_RecommandNamesBean2nd(RecommandNamesBean2nd recommandNames) {
        getMvpView().getRecommandNamesBean2nd(recommandNames);
    }

    @Override
    public void callBack_NameGroupBean(NameGroupBean nameGroupBean) {
        getMvpView().getNameGroupBean(nameGroupBean);
    }
}
