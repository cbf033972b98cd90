package com.zalvora.easybeauty.common;

/**
 * A changeable long, for values an inner class updates.
 */
public class MyValue {
    private long _long;

    public long get_long() {
        return _long;
    }

    public void set_long(long value) {
        this._long = value;
    }
}
