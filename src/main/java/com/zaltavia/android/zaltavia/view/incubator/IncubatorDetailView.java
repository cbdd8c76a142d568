/*
 * View contract with one callback that delivers an incubator detail bean to the implementing
 * screen.
 */
package com.zaltavia.android.zaltavia.view.incubator;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.incubator.IncubatorDetailBean;

public interface IncubatorDetailView extends BaseView {

    void getIncubatorDetailRes(IncubatorDetailBean bean);

}
