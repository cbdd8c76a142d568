/*
 * Declares one callback through which an implementing view receives an ActCheckoutBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.act.ActCheckoutBean;

public interface ActCheckoutView extends BaseView {
    void getResInfoActChet(ActCheckoutBean bean);
}
