/*
 * Hides the soft keyboard by asking the input method service to close input for the window the
 * given field belongs to; null arguments or a missing service make the call do nothing.
 */
package com.zalvora.easybeauty.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardUtil {

    private SoftKeyboardUtil() {
    }

    /**
     * Closes the soft keyboard opened for the given field.
     */
    public static void hideSoftKeyboard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 requests a hide even when the keyboard was opened explicitly.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
