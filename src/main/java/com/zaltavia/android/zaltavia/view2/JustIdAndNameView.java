/*
 * Declares one callback that hands an implementing view a list of JustIdAndNameBean items.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.investor.JustIdAndNameBean;

import java.util.List;

public interface JustIdAndNameView extends BaseView {
        void getJustIdAndName(List<JustIdAndNameBean> justIdAndNameBeanList);

}
