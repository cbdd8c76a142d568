/*
 * Loads a page of headline tags and forwards the HeadLineTagBean to HeadLineTagView through
 * callback_HeadLineTagBean. Each request uses its own ApiRequester with this presenter as
 * listener.
 */
package com.zaltavia.android.zaltavia.mvp.presenter2;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.writing.HeadLineTagView;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineTagBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class HeadLineTagPresenter extends BasePresenter<HeadLineTagView>
        implements ResponseCallbacks.HeadLineTagCallback {
    @Override
    public void callback_HeadLineTagBean(HeadLineTagBean headLineTagBean) {
        // The bean is forwarded untouched, and this is the only route by which tag results reach
        // the view.
        getMvpView().getHeadLineTagRes(headLineTagBean);
    }

    @Override
    public void attachView(HeadLineTagView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 获取简报标签列表
     * @param page
     * @param size
     * @param sort
     * @param id
     */
    public void doGetHeadLineTagRequest(String page, String size,
                                         String sort, String id){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_HeadLineTagBean(this);
        // Page, size, sort and id are passed in the same order they arrive, all as Strings.
        requester.doGetHeadLineTagBeanRequest(page, size, sort, id);
    }
}
