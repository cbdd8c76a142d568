/*
 * View contract for two industry scope results; both arrive as IndustryScopeBean, so only the
 * callback tells them apart.
 */
package com.zaltavia.android.zaltavia.view.industry;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.industry.IndustryScopeBean;

public interface IndustryScopeView extends BaseView {

    void getIndustryScopeRes(IndustryScopeBean bean);

    void getRecommendIndustryScopeRes(IndustryScopeBean bean);
}
