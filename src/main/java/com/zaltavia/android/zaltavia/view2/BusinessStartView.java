/*
 * A BaseView contract with one callback that receives a NormalResponseBeanNew as its whole result.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.NormalResponseBeanNew;

public interface BusinessStartView extends BaseView {
    void getNormalResponseBeanNew(NormalResponseBeanNew normalResponseBeanNew);
}
