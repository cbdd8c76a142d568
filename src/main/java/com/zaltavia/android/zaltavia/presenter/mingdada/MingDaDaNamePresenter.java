/*
 * Serves a MingDaDaNameView with four results: recommended names from a JSON body, a check of a
 * candidate name, the company name elements of a name, and an industry search by keyword. Both
 * requesters are fields that exist only after attachView. Each request method hands this presenter
 * to a requester as the callback for its result type.
 */
package com.zaltavia.android.zaltavia.presenter.mingdada;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.data.bean.mingdada.CompanyNameElementBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.IndustrySearchResultBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommendNamesBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaNameView;

/**
 * Three name requests share one requester and the industry search uses its own. Their responses
 * come back through callback overloads that are
 * told apart only by bean type, and each forwards to its own view method.
 */
public class MingDaDaNamePresenter extends BasePresenter<MingDaDaNameView> implements
        ResponseCallbacks.CompanyNameElementCallback,
        ResponseCallbacks.IndustrySearchResultCallback,
        ResponseCallbacks.RecommendNamesCallback,
        ResponseCallbacks.ResultOfCheckNameCallback {

    /**
     * Created in attachView with the "IsMingDaDaServer" argument and null before that, so the
     * three name request methods throw NullPointerException if called first.
     */
    private ApiRequester requester;
    /**
     * Built with the "suggest_industry" argument and used only by doSearchIndustryRequst.
     */
    private ApiRequester industryRequester;

    @Override
    public void attachView(MingDaDaNameView mingDaDaNameView) {
        super.attachView(mingDaDaNameView);
        // Name requests and the industry search each get their own requester.
        requester = new ApiRequester("IsMingDaDaServer");
        industryRequester = new ApiRequester("suggest_industry");

    }


    /**
     * keyWord and count are both strings and are passed on unchanged; count is neither parsed nor
     * range-checked here.
     */
    public void doSearchIndustryRequst(String keyWord, String count) {
        industryRequester.doSearchIndustryRequst(keyWord, count);
        industryRequester.setHttpCallBack_IndustrySearchResultBean(MingDaDaNamePresenter.this);

    }

    public void doGetRecommendNamesRequest(JSONObject jsonobj) {
        requester.setHttpCallBack_RecommendNamesBean(MingDaDaNamePresenter.this);
        requester.doGetRecommendNamesRequest(jsonobj);
    }


    /**
     * Sends only the name string; the result is delivered to callback(ResultOfCheckNameBean).
     */
    public void doGetResultOfCheckNameRequest(String name) {
        requester.setHttpCallBack_ResultOfCheckNameBean(MingDaDaNamePresenter.this);
        requester.doGetResultOfCheckNameRequest(name);
    }

    /**
     * This request shares its requester with the other two name requests, so all three register
     * their callbacks on the same instance.
     */
    public void doGetCompanyNameElementRequest(String name) {
        requester.setHttpCallBack_CompanyNameElementBean(MingDaDaNamePresenter.this);
        requester.doGetCompanyNameElementRequest(name);
    }

    @Override
    public void callback(IndustrySearchResultBean industrySearchResultBean) {
        getMvpView().getIndustrySearchResult(industrySearchResultBean);
    }

    @Override
    public void callback(RecommendNamesBean recommendNamesBean) {
        getMvpView().getRecommendNamesResult(recommendNamesBean);
    }

    @Override
    public void callback(ResultOfCheckNameBean resultOfCheckNameBean) {
        getMvpView().getResultOfCheckName(resultOfCheckNameBean);
    }

    @Override
    public void callback(CompanyNameElementBean companyNameElementBean) {
        getMvpView().getCompanyNameElementRes(companyNameElementBean);
    }
}
