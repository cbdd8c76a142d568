/*
 * Keeps the one view passed to attachView; getMvpView returns it, or null before any attach, and a
 * later attach replaces it.
 */
package com.zaltavia.android.zaltavia.mvp.base;

/**
 * 用这个来绑定View
 */
public class BasePresenter<T extends BaseView> implements Presenter<T> {

    private T mvpView;


    @Override
    public void attachView(T view) {
        mvpView = view;
    }

    public T getMvpView() {
        return mvpView;
    }

}
