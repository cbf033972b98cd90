/*
 * Presenter lifecycle: onCreate attaches a view, and onDestroy releases it.
 */
package com.zalvora.easybeauty.base;

public interface BasePresenter<V extends BaseView> {
    void onCreate(V view);
    void onDestroy();
}
