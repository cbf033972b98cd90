/*
 * Holds three image strings, one each for the small, mid and big sizes, each null until its setter
 * runs; no parsing or checking happens here.
 */
package com.zalvora.easybeauty.bean;

/**
 * 图片 二级类
 *
 */
public class ImageListBean {

    private String _small;
    private String _mid;
    private String _big;

    public String get_small() {
        return _small;
    }

    public void set_small(String _small) {
        this._small = _small;
    }

    public String get_mid() {
        return _mid;
    }

    public void set_mid(String _mid) {
        this._mid = _mid;
    }

    public String get_big() {
        return _big;
    }

    public void set_big(String _big) {
        this._big = _big;
    }
}
