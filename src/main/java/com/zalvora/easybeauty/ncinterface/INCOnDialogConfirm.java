/*
 * Callback with no arguments, run when a dialog is confirmed.
 */
package com.zalvora.easybeauty.ncinterface;

public interface INCOnDialogConfirm {
    public void onDialogConfirm();
}
