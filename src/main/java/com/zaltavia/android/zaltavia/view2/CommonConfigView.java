/*
 * A BaseView contract whose single callback hands over a CommonConfigBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.CommonConfigBean;

public interface CommonConfigView extends BaseView{
    void getCommonConfigRes(CommonConfigBean commonConfigBean);
}
