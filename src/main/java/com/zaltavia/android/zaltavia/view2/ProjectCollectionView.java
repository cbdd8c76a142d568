/*
 * View contract with two callbacks, one receiving a FavoriteProjectListBean and the other an
 * InfoAfterCollectBean, which getCollectAndCancelCollectRes delivers.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.project.FavoriteProjectListBean;
import com.zaltavia.android.zaltavia.data.bean.project.InfoAfterCollectBean;

public interface ProjectCollectionView extends BaseView {

    void getFavoriteProjectListBean(FavoriteProjectListBean favoriteProjectListBean);

    void getCollectAndCancelCollectRes(InfoAfterCollectBean infoAfterCollectBean);
}
