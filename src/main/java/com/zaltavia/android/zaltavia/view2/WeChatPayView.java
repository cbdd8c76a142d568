/*
 * Declares one callback through which an implementing view receives a WeChatPayBean.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.WeChatPayBean;

public interface WeChatPayView extends BaseView {
    void getWeChatPayInfo(WeChatPayBean bean);
}
