/*
 * Declares one callback that hands an implementing view a list of HomeBannerBean items.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.HomeBannerBean;

import java.util.List;

public interface HomeBannerView extends BaseView {
    void getHomeBannerRes(List<HomeBannerBean> bannerBeanList);
}
