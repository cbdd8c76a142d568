/*
 * Posts company info as an okhttp RequestBody and passes a non-null CompanyDetailBean reply to the
 * attached CompanyInfoView.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.CompanyInfoView;
import com.zaltavia.android.zaltavia.data.new_http.CompanyDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

import okhttp3.RequestBody;

public class CompanyInfoPresenter extends BasePresenter<CompanyInfoView>
        implements ResponseCallbacks.CompanyDetailCallback
{
    /**
     * Created in attachView with the IsCompanyInfo tag and reused by every post; before attachView
     * it is null, so doPostFeedbackRequest would throw NullPointerException.
     */
    ApiRequester api;

    @Override
    public void attachView(CompanyInfoView mvpView) {
        super.attachView(mvpView);
        api = new ApiRequester("IsCompanyInfo");
    }

    public void doPostFeedbackRequest(RequestBody requestBody) {
        api.doPostCompanyInfoRequest(requestBody);
        api.setHttpCallBack_PostCompany(this);
    }

    @Override
    public void callback(CompanyDetailBean response) {
        // A null reply is dropped and the view is not called.
        if (response != null) {
            getMvpView().postCompanyInfo(response);
        }

    }
}
