/*
 * Callback type with one method that receives the clicked view.
 */
package com.zalvora.easybeauty.ui.mine;

import android.view.View;

public interface OcrAlertDialogListener {
    void onClick(View v);
}
