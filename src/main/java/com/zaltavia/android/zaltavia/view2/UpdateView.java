/*
 * Declares one callback through which an implementing view receives an UpdateInfoBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.UpdateInfoBean;

public interface UpdateView extends BaseView {
    void getUpdateInfo(UpdateInfoBean updateInfoBean);
}
