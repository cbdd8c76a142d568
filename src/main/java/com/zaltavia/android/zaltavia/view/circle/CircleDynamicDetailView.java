/*
 * Declares the callback through which a BaseView implementer receives one CircleDynamicDetailBean
 * as the circle dynamic detail result.
 */
package com.zaltavia.android.zaltavia.view.circle;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicDetailBean;

public interface CircleDynamicDetailView extends BaseView{
    void getCircleDynamicDetailBean(CircleDynamicDetailBean circleDynamicDetailBean);
}
