/*
 * Holds the attached view and a Gson from onCreate until onDestroy, which clears both, so pView is
 * null afterward.
 */
package com.zalvora.easybeauty.base;

import com.google.gson.Gson;

public class BaseFragmentPresenter<V extends BaseView> implements BasePresenter<V> {

    protected V pView;
    protected Gson pGson;

    @Override
    public void onCreate(V view) {
        this.pView = view;
        pGson = new Gson();
    }

    @Override
    public void onDestroy() {
        this.pView = null;
        this.pGson = null;
    }
}
