/*
 * View contract for four separate results, each delivered through its own callback and bean type:
 * recommended names, an industry search, company name elements and a name check.
 */
package com.zaltavia.android.zaltavia.view.mingdada;

import com.zaltavia.android.zaltavia.data.bean.mingdada.CompanyNameElementBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.IndustrySearchResultBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommendNamesBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface MingDaDaNameView extends BaseView {

    void getRecommendNamesResult(RecommendNamesBean recommendNamesBean);

    void getIndustrySearchResult(IndustrySearchResultBean industrySearchResultBean);

    void getCompanyNameElementRes(CompanyNameElementBean companyNameElementBean);

    /**
     * Takes ResultOfCheckNameBean, not the 2nd variant that MingDaDaNameGroupView receives.
     */
    void getResultOfCheckName(ResultOfCheckNameBean resultOfCheckNameBean);

}
