/*
 * View contract with one callback that delivers a PackageListBean to whatever screen implements
 * it.
 */
package com.zaltavia.android.zaltavia.view.packaging;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.package_.PackageListBean;

public interface PackageListView extends BaseView {
    void getPackageListBean(PackageListBean packageListBean);
}
