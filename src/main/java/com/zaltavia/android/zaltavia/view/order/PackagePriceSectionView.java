/*
 * View contract with a single callback that delivers a PackageItemPriceSectionBean result to
 * whatever screen implements it.
 */
package com.zaltavia.android.zaltavia.view.order;

import com.zaltavia.android.zaltavia.data.bean.package_.PackageItemPriceSectionBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface PackagePriceSectionView extends BaseView {
    void getPackageItemPriceSectionRes(PackageItemPriceSectionBean packageItemPriceSectionBean);
}
