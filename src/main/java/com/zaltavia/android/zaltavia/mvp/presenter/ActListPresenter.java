package com.zaltavia.android.zaltavia.mvp.presenter;

import android.support.annotation.Nullable;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.act.ActListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.ActListView;

import java.util.List;

/**
 * Loads act lists and the act IDs from the ActIDsWithMe request for ActListView.
 */
public class ActListPresenter extends BasePresenter<ActListView>
implements ResponseCallbacks.StringListCallback6, ResponseCallbacks.ActListCallback {
    @Override
    public void attachView(ActListView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Every filter may be null and all of them are Strings, including the page index and size.
     * They are passed on in this exact order, and swapping two still compiles, so the order must
     * match doGetActListRequest.
     */
    public void doGetActListRequest(@Nullable String status, @Nullable String type,
            @Nullable String city, @Nullable String pageIndex, @Nullable String pageSize,
            @Nullable String keywords, @Nullable String partnersPrice, @Nullable String partnerAge,
            @Nullable String partnerSex, @Nullable String partnerIndustry,
            @Nullable String partnerRegisterCapital, @Nullable String partnerRegisterCapitalStart,
            @Nullable String partnerRegisterCapitalEnd){
        ApiRequester dataManager = new ApiRequester();
        dataManager.doGetActListRequest(status, type, city, pageIndex, pageSize, keywords,
                partnersPrice, partnerAge, partnerSex, partnerIndustry, partnerRegisterCapital,
                partnerRegisterCapitalStart, partnerRegisterCapitalEnd);
        dataManager.setHttpCallBack_ActListBean(this);
    }

    public void doGetActIDsWithMeRequest(String query){
        ApiRequester dataManager = new ApiRequester();
        dataManager.setHttpCallBack_ActIDsWithMe(this);
        dataManager.doGetActIDsWithMeRequest(query);
    }

    @Override
    public void callback(ActListBean bean) {
        getMvpView().getActList(bean);
    }

    /**
     * The overloads differ by erased type (List versus ActListBean), so both can be named
     * callback.
     */
    @Override
    public void callback(List<String> actIds) {
        getMvpView().getActIDsWithMe(actIds);
    }
}
