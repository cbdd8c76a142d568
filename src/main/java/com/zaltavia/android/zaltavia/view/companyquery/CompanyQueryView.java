/*
 * A BaseView contract with a single callback that delivers the keyword company query result as one
 * CompanyQueryInfoByKeyWordBean.
 */
package com.zaltavia.android.zaltavia.view.companyquery;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.company_query.CompanyQueryInfoByKeyWordBean;

public interface CompanyQueryView extends BaseView {
    void getCompanyQueryInfoByKeyWordBean(CompanyQueryInfoByKeyWordBean companyQueryInfoByKeyWordBean);
}
