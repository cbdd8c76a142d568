/*
 * A BaseView contract with one callback taking a NormalResponseBeanNew, a separate type from the
 * NormalResponseBean used elsewhere.
 */
package com.zaltavia.android.zaltavia.view.message;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.NormalResponseBeanNew;

public interface OtherUserDetailView extends BaseView {
    void getResponseAfterSuitInChat(NormalResponseBeanNew normalResponseBeanNew);
}
