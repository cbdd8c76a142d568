/*
 * View contract with three callbacks: a plain string list, a ProductListBean and a
 * NormalResponseBean, which CompleteOrderInfoView also receives.
 */
package com.zaltavia.android.zaltavia.view.product;

import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.product.ProductListBean;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

import java.util.List;

public interface ProductCollectionView extends BaseView{

    void getCollectedProductsList(List<String> list);

    void getCollectionProductListBean(ProductListBean productListBean);

    void getNormalResponseBean(NormalResponseBean normalResponseBean);
}
