/*
 * Runs a keyword search and hands the GlobalSearchBean result to a GlobalSearchView.
 * doGetGlobalSearchRequest registers this presenter on a new ApiRequester before it sends the
 * keyword, and the response reaches the view through callback.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.GlobalSearchView;
import com.zaltavia.android.zaltavia.data.bean.GlobalSearchBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class GlobalSearchPresenter extends BasePresenter<GlobalSearchView> implements ResponseCallbacks.GlobalSearchCallback{
    @Override
    public void callback(GlobalSearchBean globalSearchBean) {
        getMvpView().getGlobalSearchRes(globalSearchBean);
    }

    @Override
    public void attachView(GlobalSearchView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * The keyword is passed on as given. Trimming and empty-string handling are not done here.
     */
    public void doGetGlobalSearchRequest(String keyword){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_GlobalSearchBean(this);
        requester.doGetGlobalSearchRequest(keyword);
    }


}
