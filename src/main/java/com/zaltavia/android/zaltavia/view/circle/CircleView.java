/*
 * Groups three callbacks on one BaseView contract, each handing the implementer a different circle
 * result bean type.
 */
package com.zaltavia.android.zaltavia.view.circle;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.ResAfterPublishCircleDynamicBean;

public interface CircleView extends BaseView {
    /**
     * Delivers a CircleDynamicListBean; this contract declares no required order among its three
     * callbacks.
     */
    void getCircleDynamicListBeanResponse(CircleDynamicListBean response);

    void getCircleListBean(CircleListBean circleListBean);

    void getResAfterPublishCircleDynamicBean(ResAfterPublishCircleDynamicBean response);
}
