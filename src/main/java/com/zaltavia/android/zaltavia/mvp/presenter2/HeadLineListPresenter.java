/*
 * Requests a filtered, paged headline list and relays the HeadLineListBean2 reply to
 * HeadLineList2View via callback. All ten filters are Strings handed through unchanged, and the
 * presenter keeps no state between calls, since each request builds its own ApiRequester.
 */
package com.zaltavia.android.zaltavia.mvp.presenter2;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.writing.HeadLineList2View;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean2;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class HeadLineListPresenter extends BasePresenter<HeadLineList2View>
        implements ResponseCallbacks.HeadLineList2Callback {
    @Override
    public void callback(HeadLineListBean2 t) {
        // Delivers the list bean unchanged to the view, so an empty or filtered-out result is for
        // the view to handle.
        getMvpView().getHeadLineList2BeanRes(t);
    }

    @Override
    public void attachView(HeadLineList2View mvpView) {
        super.attachView(mvpView);
    }

    /**
     *
     * @param page
     * @param size
     * @param sort
     * @param id
     * @param title
     * @param specialColumn
     * @param recommendTypes
     * @param tagIds
     * @param max
     * @param min
     */
    public void doGetHeadLineListRequest(String page, String size,
                                         String sort, String id,
                                         String title, String specialColumn,
                                         String recommendTypes, String tagIds,
                                         String max, String min){
        ApiRequester requester = new ApiRequester();
        // The presenter registers itself as this requester's list listener first, then issues the
        // request on that same requester.
        requester.setHttpCallBack_HeadLineListBean2(this);
        requester.doGetHeadLineListRequest(page, size, sort,
                id, title, specialColumn, recommendTypes, tagIds, max, min);
    }
}
