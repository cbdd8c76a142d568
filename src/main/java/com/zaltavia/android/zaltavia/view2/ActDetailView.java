/*
 * View contract with three callbacks, each taking one result type: a FavoriteActListBean, a list
 * of strings, or a NormalResponseBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteActListBean;

import java.util.List;

public interface ActDetailView extends BaseView {
    void getFavoriteActListBean(FavoriteActListBean bean);

    void getCollectedActsList(List<String> list);

    void getNormalResponseBean(NormalResponseBean bean);

}
