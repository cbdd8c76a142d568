/*
 * View contract for trademark category data through three list callbacks: category beans, plain
 * strings and smart recommendation beans.
 */
package com.zaltavia.android.zaltavia.view.product.trademark;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SmartRecommendBean;
import com.zaltavia.android.zaltavia.data.bean.product.trademark_register.SomeTrademarkCategoryBean;

import java.util.List;

public interface TrademarkCategoryView extends BaseView {

        void getTrademarkCategory(List<SomeTrademarkCategoryBean> list);

        /**
         * Takes plain strings rather than beans, unlike the other two callbacks.
         */
        void getTrademarkCategoryDomainAndIndustryStringList(List<String> list);

        void getTrademarkSmartRecommend(List<SmartRecommendBean> list);

}
