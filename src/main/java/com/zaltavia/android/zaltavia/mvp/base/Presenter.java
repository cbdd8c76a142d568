/*
 * Presenter contract that takes a view of some BaseView subtype through attachView.
 */
package com.zaltavia.android.zaltavia.mvp.base;

public interface Presenter <V extends BaseView>{

    void attachView(V view);

}
