/*
 * Manages favourited investors for InvestorCollectView. It loads a paged summary list, adds or
 * removes a favourite, and fetches the plain list of favourited investor IDs. Each reply shape has
 * its own callback overload chosen by parameter type, and add and remove share the
 * NormalResponseBean path. The summary request registers this presenter before sending. The other
 * three send first and register afterwards on the same requester.
 */
package com.zaltavia.android.zaltavia.mvp.presenter;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view2.InvestorCollectView;

import java.util.List;

public class InvestorCollectPresenter extends BasePresenter<InvestorCollectView>
        implements ResponseCallbacks.StringListCallback2, ResponseCallbacks.NormalResponseCallback, ResponseCallbacks.InvestorListCallback2 {

    @Override
    public void callback(NormalResponseBean normalResponseBean) {
        getMvpView().getNormalResponseBean(normalResponseBean);
    }

    /**
     * Receives the ID list from doGetCollectedInvestorRequest, which registers this presenter as
     * the investor-ID handler.
     */
    @Override
    public void callback(List<String> list) {
        getMvpView().getCollectedInvestorsList(list);
    }

    @Override
    public void callback(InvestorListBean investorListBean) {
        getMvpView().getCollectionInvestorListBean(investorListBean);
    }

    @Override
    public void attachView(InvestorCollectView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * page, pageSize and status may be null and are forwarded as they are. The fourth argument
     * here is status, whereas the activity and project summary requests take sort in that
     * position.
     */
    public void doGetCollectionInvestorListBeanRequest(String userId, @Nullable String page, @Nullable String pageSize, @Nullable String status) {
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_CollectionInvestorListBean(this);
        requester.doGetCollectedInvestorWithSummaryRequest(userId,page, pageSize, status);
    }

    public void doCancelCollectInvestorRequest(String uid, String targetId) {
        ApiRequester requester = new ApiRequester();
        requester.doCancelCollectInvestorRequest(uid, targetId);
        requester.setHttpCallBack_MessageNormalResponse(this);
    }

    /**
     * body is a fastjson JSONObject, not the Gson JsonObject used by the project, member and
     * experience presenters.
     */
    public void doCollectInvestorRequest(String uid, JSONObject body) {
        ApiRequester requester = new ApiRequester();
        requester.doCollectInvestorRequest(uid, body);
        requester.setHttpCallBack_MessageNormalResponse(this);
    }

    public void doGetCollectedInvestorRequest(String uid) {
        ApiRequester requester = new ApiRequester();
        requester.doGetCollectedInvestorRequest(uid);
        requester.setHttpCallBack_InvestorIDs(this);
    }
}
