package com.zaltavia.android.zaltavia.mvp.presenter2;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.writing.HeadLineList2View;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean2;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

/**
 * Serves the paged headline list. Results arrive as HeadLineListBean2, a separate type from the
 * HeadLineListBean that WritingPresenter handles.
 */
public class HeadLineListPresenter extends BasePresenter<HeadLineList2View>
        implements ResponseCallbacks.HeadLineList2Callback {
    @Override
    public void callback(HeadLineListBean2 t) {
        getMvpView().getHeadLineList2BeanRes(t);
    }

    @Override
    public void attachView(HeadLineList2View mvpView) {
        super.attachView(mvpView);
    }

    /**
     *
     * @param writingMode 平台资讯类型
     * @param writingType 知识库类型
     * @param keySectorType 重点城市
     * @param time 当前页数
     * @param returnType 返回类型
     * @param companyId 企业ID
     * @param searchKeyword 查询关键字
     * @param searchType 查询类型
     * @param searchState 查询状态
     * @param tagText 标签
     */
    public void doGetHeadLineListRequest(String writingMode, String writingType,
                                         String keySectorType, String time,
                                         String returnType, String companyId,
                                         String searchKeyword, String searchType,
                                         String searchState, String tagText){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_HeadLineListBean2(this);
        // All ten Strings are forwarded in declaration order. A swapped pair still compiles, so
        // call sites must keep this order.
        requester.doGetHeadLineListRequest(writingMode, writingType, keySectorType,
                time, returnType, companyId, searchKeyword, searchType, searchState, tagText);
    }
}
