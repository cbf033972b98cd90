/*
 * Callback that passes a changed text value to its listener.
 */
package com.zalvora.easybeauty.ncinterface;

public interface INCOnStringModify {
    public void onModify(String text);
}
