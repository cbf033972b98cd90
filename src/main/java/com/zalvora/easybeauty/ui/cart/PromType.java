/*
 * Mutable holder for a single string value with a getter and setter.
 */
package com.zalvora.easybeauty.ui.cart;

public class PromType {
      String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
