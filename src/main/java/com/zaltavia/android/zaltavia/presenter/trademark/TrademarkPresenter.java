package com.zaltavia.android.zaltavia.presenter.trademark;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.trademark.TrademarkView;
import com.zaltavia.android.zaltavia.data.bean.trademark.TrademarkDetailBean;
import com.zaltavia.android.zaltavia.data.bean.trademark.TrademarkListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

/**
 * 商标板块相关的Presenter层
 */

public class TrademarkPresenter extends BasePresenter<TrademarkView> implements ResponseCallbacks.TrademarkDetailCallback,
ResponseCallbacks.TrademarkListCallback{
    /**
     * The two callback overloads are told apart only by parameter type; this one serves the list
     * request.
     */
    @Override
    public void callback(TrademarkListBean t) {
        getMvpView().getTrademarkListRes(t);
    }

    /**
     * Serves doGetTrademarkDetailRequest.
     */
    @Override
    public void callback(TrademarkDetailBean t) {
        getMvpView().getTradeDetailRes(t);
    }

    @Override
    public void attachView(TrademarkView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 根据商标申请进度或者状态查询企业的商标列表
     * @param page
     * @param size
     * @param query
     * @param field
     */
    public void doGetTrademarkListRequest(String page, String size,
                                          String query, String field){
        // Page is a String handed through unchanged, like the size, query and field filters, so no
        // paging arithmetic happens here.
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_TrademarkListBean(this);
        requester.doGetTrademarkListRequest(page, size, query, field);

    }

    /**
     * 查看商标申请/注册的详细信息
     * @param id
     * @param dataId
     */
    public void doGetTrademarkDetailRequest(String id, String dataId){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_TrademarkDetailBean(this);
        requester.doGetTrademarkDetailRequest(id, dataId);
    }
}
