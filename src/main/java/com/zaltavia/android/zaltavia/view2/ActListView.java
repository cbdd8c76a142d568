/*
 * View contract that receives either an ActListBean or a plain list of strings through two
 * separate callbacks.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.act.ActListBean;

import java.util.List;

public interface ActListView extends BaseView {

    void getActList(ActListBean bean);

    void getActIDsWithMe(List<String > list);

}
