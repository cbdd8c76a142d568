/*
 * Declares one BaseView callback taking a CompanyDetailBean from the data.new_http package.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.new_http.CompanyDetailBean;

public interface CompanyInfoView extends BaseView {
    void postCompanyInfo(CompanyDetailBean companyDetailBean);
}
