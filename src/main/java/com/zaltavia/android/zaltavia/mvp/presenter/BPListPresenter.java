/*
 * Fetches a list of BP entries for an id and passes the list to the attached BPListView.
 * getBPListRequest makes a new ApiRequester, registers this presenter as its list callback and
 * then starts the request; callback forwards the list unchanged.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view2.BPListView;
import com.zaltavia.android.zaltavia.data.bean.project.BPBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

import java.util.List;

public class BPListPresenter extends BasePresenter<BPListView>
        implements ResponseCallbacks.BpListCallback {


    @Override
    public void callback(List<BPBean> response) {
        getMvpView().getBPListRes(response);
    }

    @Override
    public void attachView(BPListView mvpView) {
        super.attachView(mvpView);
    }

    public void getBPListRequest(String id) {
        ApiRequester api = new ApiRequester();
        api.setHttpCallBack_ListOfBP(this);
        api.doGetBPListRequest(id);
    }
}
