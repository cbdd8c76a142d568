/*
 * Extends BaseView with a single callback that passes a list of BPBean in one call.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.project.BPBean;

import java.util.List;

public interface BPListView extends BaseView{
    void getBPListRes(List<BPBean> bpBeans);
}
