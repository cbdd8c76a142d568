/*
 * View contract with two callbacks, one for a ProductListBean and one for a ProductTypeListBean,
 * each arriving separately.
 */
package com.zaltavia.android.zaltavia.view.product;

import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductTypeListBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface ProductListView extends BaseView {

    void getProductListBean(ProductListBean productListBean);

    void getProductTypeListBean(ProductTypeListBean productTypeListBean);

}
