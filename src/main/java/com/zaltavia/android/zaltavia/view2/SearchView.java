/*
 * Declares one callback through which an implementing view receives a SearchUserDataBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.SearchUserDataBean;

public interface SearchView extends BaseView {

    void getSearchUserDataResponse(SearchUserDataBean searchUserDataBean);
}
