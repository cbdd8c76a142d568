/*
 * View contract for three results, each in its own bean type and callback: a name group, a set of
 * recommended names and the outcome of a name check.
 */
package com.zaltavia.android.zaltavia.view.mingdada;

import com.zaltavia.android.zaltavia.data.bean.mingdada.NameGroupBean;
import com.zaltavia.android.zaltavia.data.bean.mingdada.RecommandNamesBean2nd;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean2nd;
import com.zaltavia.android.zaltavia.mvp.base.BaseView;

public interface MingDaDaNameGroupView extends BaseView {

    void getNameGroupBean(NameGroupBean nameGroupBean);

    void getRecommandNamesBean2nd(RecommandNamesBean2nd recommandNamesBean2nd);

    void getResultOfCheckName2nd(ResultOfCheckNameBean2nd resultOfCheckNameBean2nd);

}
