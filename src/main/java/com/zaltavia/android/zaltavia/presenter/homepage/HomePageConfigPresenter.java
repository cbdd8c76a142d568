/*
 * Requests the home page configuration for a token and passes the resulting ConfigBean to the
 * attached HomePageView. getHomePageConfigRequest creates a new ApiRequester, registers this
 * presenter as its callback and then sends the request; the answer comes back through callback,
 * which forwards it unchanged.
 */
package com.zaltavia.android.zaltavia.presenter.homepage;

import com.zaltavia.android.zaltavia.data.bean.home_page_config.ConfigBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.homepage.HomePageView;

public class HomePageConfigPresenter extends BasePresenter<HomePageView> implements ResponseCallbacks.ConfigCallback {
    @Override
    public void callback(ConfigBean configBean) {
        getMvpView().getHomePageConfigRes(configBean);
    }

    @Override
    public void attachView(HomePageView homePageView) {
        super.attachView(homePageView);
    }

    /**
     * Every call builds its own requester, and each one is given this presenter as its receiver.
     */
    public void getHomePageConfigRequest(String token) {
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.setHttpCallBack_ConfigBean(HomePageConfigPresenter.this);
        apiRequester.doGetHomePageConfigRequest(token);
    }
}
