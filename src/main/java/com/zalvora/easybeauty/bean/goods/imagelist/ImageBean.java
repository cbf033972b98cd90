/*
 * Holds the small, mid and big variants of one image as Strings, with plain accessors and no
 * checks, so any variant not set stays null.
 */
package com.zalvora.easybeauty.bean.goods.imagelist;

public class ImageBean {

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
