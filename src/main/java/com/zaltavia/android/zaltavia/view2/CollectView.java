/*
 * Extends BaseView with two callbacks: one for a collect-or-cancel result bean, one for a list of
 * IDs.
 */
package com.zaltavia.android.zaltavia.view2;

import com.zaltavia.android.zaltavia.mvp.base.BaseView;
import com.zaltavia.android.zaltavia.data.bean.project.InfoAfterCollectBean;

import java.util.List;

public interface CollectView extends BaseView {
    void infoAfterCollectOrCancel(InfoAfterCollectBean infoAfterCollectBean);

    /**
     * Receives the IDs only as plain strings, not as project beans.
     */
    void ListCollectedProject(List<String> ids);

}
