/*
 * Declares a single callback that receives a name string on submit.
 */
package com.zalvora.easybeauty.ui.store;

public interface Submit {
    void submit(String name);
}
