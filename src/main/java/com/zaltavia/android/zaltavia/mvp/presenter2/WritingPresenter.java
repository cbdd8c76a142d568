package com.zaltavia.android.zaltavia.mvp.presenter2;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.view.writing.WritingView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.writing.HeadLineListBean;
import com.zaltavia.android.zaltavia.data.bean.writing.WritingListBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;

public class WritingPresenter extends BasePresenter<WritingView>
        implements ResponseCallbacks.HeadLineListCallback, ResponseCallbacks.NormalResponseCallback,
        ResponseCallbacks.WritingListCallback {
    /**
     * Collect and cancel-collect both register this callback, so both answers reach
     * getNormalMessageBean; the bean type alone does not tell them apart.
     */
    @Override
    public void callback(NormalResponseBean t) {
        getMvpView().getNormalMessageBean(t);
    }

    @Override
    public void callback(WritingListBean t) {
        getMvpView().getWritingListBean(t);
    }

    /**
     * Results of doGetCollectedWritingWithSummaryRequest land here.
     */
    @Override
    public void callback(HeadLineListBean t) {
        getMvpView().getHeadLineListBean(t);
    }

    @Override
    public void attachView(WritingView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 该接口用于返回指定企业的简报/知识库列表
     * @param companyId 企业id
     * @param totalData 是否是全部的简报/知识库,'TRUE'：是；'FALSE'：否
     * @param writingMode 平台资讯类型,'report_writing'：平台知识库；'head_line'：平台简报；空：全部类型
     * @param writingType 知识库类型,"法律法规"，"港股通研究"，"企业资讯"，"案例分析"，"法律工具"，"投融资资讯"，"企业商务顾问"，"人力资源顾问"
     */
    public void doGetCollectedWritingWithSummaryRequest(String companyId, @Nullable String totalData,
                                        @Nullable String writingMode, @Nullable  String writingType){
        // TotalData, writingMode and writingType may be null and are forwarded as given. Per the
        // doc above, an empty writingMode means all types.
        ApiRequester reuqester = new ApiRequester();
        reuqester.doGetCollectedWritingWithSummaryRequest(companyId, totalData, writingMode, writingType);
        reuqester.setHttpCallBack_HeadLineListBean(this);
    }

    // 收藏简报/知识库的接口
    // ****************************************************
    public void doCollectWritingRequest(String companyId, JSONObject writingInfo){
        // WritingInfo is forwarded as the caller built it; no fields are added or checked here.
        ApiRequester requester = new ApiRequester();
        requester.doCollectWritingRequest(companyId, writingInfo);
        requester.setHttpCallBack_MessageNormalResponse(this);
    }
    // ****************************************************


    // 取消收藏简报/知识库的接口
    // ****************************************************
    public void doCancelCollectWritingRequest(String companyId, String collectId){
        ApiRequester requester = new ApiRequester();
        requester.doCancelCollectWritingRequest(companyId, collectId);
        requester.setHttpCallBack_MessageNormalResponse(this);
    }
    // ****************************************************
}
