/*
 * Backs the trademark category picker. It loads the list of broad domains, the industries under a
 * domain, smart recommendations for a domain and industry, and the categories with goods and
 * services under a pid. Domain and industry lookups share one string-list listener, so both
 * answers arrive through callback(List<String>) and reach the same view method, and the view has
 * to tell them apart itself. Each request uses a fresh ApiRequester.
 */
package com.zaltavia.android.zaltavia.presenter.trademarkregister;

import com.zaltavia.android.zaltavia.mvp.base.BasePresenter;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SmartRecommendBean;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SomeTrademarkCategoryBean;
import com.zaltavia.android.zaltavia.data.request.ApiRequester;
import com.zaltavia.android.zaltavia.data.request.ResponseCallbacks;
import com.zaltavia.android.zaltavia.view.product.trademark.TrademarkCategoryView;

import java.util.List;

/**
 * 商标注册的Presenter层
 */

public class TrademarkRegisterPresenter extends BasePresenter<TrademarkCategoryView>
        implements ResponseCallbacks.SmartRecommendCallback, ResponseCallbacks.StringListCallback, ResponseCallbacks.TrademarkCategoryCallback{

    @Override
    public void callback_SmartRecommend(List<SmartRecommendBean> smartRecommendBeans) {
        getMvpView().getTrademarkSmartRecommend(smartRecommendBeans);
    }

    @Override
    public void callback(List<String> stringList) {
        // This is the single entry point for both domain and industry lists, and nothing here
        // marks which request the strings answer.
        getMvpView().getTrademarkCategoryDomainAndIndustryStringList(stringList);
    }

    @Override
    public void callback_TrademarkCategory(List<SomeTrademarkCategoryBean> someTrademarkCategoryBeen) {

        getMvpView().getTrademarkCategory(someTrademarkCategoryBeen);
    }

    @Override
    public void attachView(TrademarkCategoryView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * 获取申请商标的大类信息
     */
    public void doGetTrademarkCategoryDomainRequest(){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_StringList(this);
        requester.doGetTrademarkCategoryDomainRequest();
    }

    /**
     * 获取申请商标的行业信息
     */
    public void doGetTrademarkCategoryIndustryRequest(String domain){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_StringList(this);
        // The domain is passed as a raw String, and the industries returned reach the view through
        // the same callback as the domain list.
        requester.doGetTrademarkCategoryIndustryRequest(domain);
    }


    /**
     * 商标智能推荐相关接口请求
     */
    public void doGetTrademarkSmartRecommend(String domain, String industry){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_SmartRecommend(this);
        requester.doGetTrademarkSmartRecommend(domain, industry);
    }

    /**
     * 选中某个行业后，根据具体选择的行业获取相关类别和商品/服务项
     */
    public void doGetTrademarkCategoriesRequest(String pid){
        ApiRequester requester = new ApiRequester();
        requester.setHttpCallBack_TrademarkCategory(this);
        // pid is forwarded unchanged, and the category beans come back through
        // callback_TrademarkCategory.
        requester.doGetTrademarkCategoriesRequest(pid);
    }


}
