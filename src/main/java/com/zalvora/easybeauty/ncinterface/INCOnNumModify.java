/*
 * Callback that passes a changed integer value to its listener.
 */
package com.zalvora.easybeauty.ncinterface;

public interface INCOnNumModify {
    public void onModify(int num);
}
