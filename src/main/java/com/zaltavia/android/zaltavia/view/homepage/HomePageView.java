/*
 * A BaseView contract whose one callback hands the implementer a ConfigBean for the home page.
 */
package com.zaltavia.android.zaltavia.view.homepage;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.home_page_config.ConfigBean;

public interface HomePageView extends BaseView {
    void getHomePageConfigRes(ConfigBean configBean);
}
