package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1
implements Handler.Callback {
    final UPSaftyKeyboard keyboard;

    UPSaftyKeyboard$1(UPSaftyKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            default: {
                // Unknown codes return false, so the Handler's own handleMessage still gets them.
                return false;
            }
            case 0: {
                if (this.keyboard.onShowListener == null) break;
                this.keyboard.onShowListener.onShow();
                break;
            }
            case 1: {
                if (this.keyboard.onHideListener != null) {
                    this.keyboard.onHideListener.onHide();
                }
                // Runs after onHide, even when no hide listener is set.
                UPSaftyKeyboard.access$14000(this.keyboard);
                break;
            }
            case 2: {
                if (this.keyboard.onEditorChangedListener == null) break;
                // editorState is stored only when a listener is registered; without one, arg1 is
                // dropped.
                this.keyboard.editorState = message.arg1;
                this.keyboard.onEditorChangedListener.onEditorChanged(this.keyboard.editorState);
            }
        }
        return true;
    }
}
