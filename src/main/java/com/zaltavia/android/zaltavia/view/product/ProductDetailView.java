/*
 * View contract with a single callback that delivers a ProductDetailBean to the implementing
 * screen.
 */
package com.zaltavia.android.zaltavia.view.product;

import com.zaltavia.android.zaltavia.data.bean.product.ProductDetailBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface ProductDetailView extends BaseView {

    void getProductDetail(ProductDetailBean productDetailBean);

}
