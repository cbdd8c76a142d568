/*
 * View contract with one callback that hands a PackageDetailBean to its implementing screen.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.package_.PackageDetailBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface PackageDetailView extends BaseView {
    void getPackageDetailBean(PackageDetailBean packageDetailBean);
}
