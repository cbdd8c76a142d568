/*
 * Searches users by a key string for a SearchView. doSearchUserRequest starts the search on a new
 * ApiRequester and registers this presenter. callback forwards the SearchUserDataBean it receives
 * to getSearchUserDataResponse.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.message.SearchUserDataBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.SearchView;

public class SearchPresenter extends BasePresenter<SearchView>
    implements ResponseCallbacks.SearchUserCallback{

    @Override
    public void attachView(SearchView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * The key is passed on exactly as given, with no trimming or empty check here.
     */
    public void doSearchUserRequest(String key){
        ApiRequester dataManager = new ApiRequester();
        dataManager.doSearchUserRequest(key);
        dataManager.setHttpCallBack_SearchUserDataResponse(this);
    }

    @Override
    public void callback(SearchUserDataBean dataBean) {
        getMvpView().getSearchUserDataResponse(dataBean);
    }

}
