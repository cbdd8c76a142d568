/*
 * Declares one callback through which an implementing view receives an ApplyActResponseBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.act.ApplyActResponseBean;

public interface ApplyActView extends BaseView {
    void getResActApply(ApplyActResponseBean bean);

}
