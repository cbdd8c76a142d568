/*
 * View contract with a single callback that hands a MingDaDaCityListBean result to the
 * implementing screen.
 */
package com.zaltavia.android.zaltavia.view.mingdada;

import com.zaltavia.android.zaltavia.data.bean.mingdada.MingDaDaCityListBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface MingDaDaCityListView extends BaseView{

    void getMingDaDaCityListBeanResult(MingDaDaCityListBean mingDaDaCityListBean);

}
