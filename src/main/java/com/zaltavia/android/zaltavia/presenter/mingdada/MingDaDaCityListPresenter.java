/*
 * Fetches the MingDaDa city list and forwards the resulting bean to the attached view. One
 * ApiRequester is built in attachView with the "IsAShanServer" argument and is kept. Every request
 * reuses it, registering this presenter as its callback again before sending.
 */
package com.zaltavia.android.zaltavia.presenter.mingdada;

import com.zaltavia.android.zaltavia.data.bean.mingdada.MingDaDaCityListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.mingdada.MingDaDaCityListView;

public class MingDaDaCityListPresenter extends BasePresenter<MingDaDaCityListView> implements ResponseCallbacks.MingDaDaCityListCallback {
    /**
     * Null until attachView runs, so calling doGetMingDaDaCityListRequest before a view is
     * attached throws NullPointerException.
     */
    private ApiRequester requester;


    @Override
    public void attachView(MingDaDaCityListView mingDaDaCityListView) {
        super.attachView(mingDaDaCityListView);
        requester = new ApiRequester("IsAShanServer");

    }


    public void doGetMingDaDaCityListRequest() {
        requester.setHttPCallBack_MingDaDaCityListBean(MingDaDaCityListPresenter.this);
        requester.doGetMingDaDaCityListRequest();
    }

    @Override
    public void callback_MingDaDaCityListBean(MingDaDaCityListBean mingDaDaCityListBean) {
        getMvpView().getMingDaDaCityListBeanResult(mingDaDaCityListBean);
    }
}
