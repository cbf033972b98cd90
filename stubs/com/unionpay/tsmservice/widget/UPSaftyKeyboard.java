// Stand-in for the UnionPay TSM service safe keyboard (com.unionpay.tsmservice.widget), written from
// this project's calls. Its handler callback, MessageCallback below, is the project's own code.
package com.unionpay.tsmservice.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A digit keypad in a popup at the bottom of the screen, with the digits in shuffled places.
 * Showing, hiding and each change of the typed digits go as messages 0, 1 and 2 (arg1: how many
 * digits are typed) through MessageCallback, which calls the listeners; after each hide the
 * digits are shuffled again.
 */
public class UPSaftyKeyboard {
    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorChangedListener {
        void onEditorChanged(int state);
    }

    OnShowListener onShowListener;
    OnHideListener onHideListener;
    OnEditorChangedListener onEditorChangedListener;
    int editorState;

    private final Context mContext;
    private final int mMaxLength;
    private final Handler mHandler;
    private final StringBuilder mInput = new StringBuilder();
    private final List<Integer> mDigits = new ArrayList<>();
    private final List<Button> mDigitKeys = new ArrayList<>();
    private PopupWindow mPopup;

    public UPSaftyKeyboard(Context context, int maxLength) {
        mContext = context;
        mMaxLength = maxLength;
        mHandler = new Handler(Looper.getMainLooper(), new MessageCallback(this));
        for (int i = 0; i <= 9; i++) {
            mDigits.add(i);
        }
        Collections.shuffle(mDigits);
    }

    public void setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
    }

    public void setOnHideListener(OnHideListener listener) {
        onHideListener = listener;
    }

    public void setOnEditorChangedListener(OnEditorChangedListener listener) {
        onEditorChangedListener = listener;
    }

    public boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    public void showKeyboard(View anchor) {
        if (isShowing()) {
            return;
        }
        if (mPopup == null) {
            mPopup = new PopupWindow(buildKeys(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopup.setOnDismissListener(new Dismissed());
        }
        mPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        mHandler.sendEmptyMessage(0);
    }

    public void hideKeyboard() {
        if (isShowing()) {
            mPopup.dismiss();
        }
    }

    /** The digits typed so far. */
    public String getInput() {
        return mInput.toString();
    }

    public void clearInput() {
        mInput.setLength(0);
        editorChanged();
    }

    void type(int digit) {
        if (mInput.length() < mMaxLength) {
            mInput.append(digit);
            editorChanged();
        }
    }

    void deleteLast() {
        if (mInput.length() > 0) {
            mInput.setLength(mInput.length() - 1);
            editorChanged();
        }
    }

    private void editorChanged() {
        mHandler.obtainMessage(2, mInput.length(), 0).sendToTarget();
    }

    int digitAt(int key) {
        return mDigits.get(key);
    }

    private void shuffleKeys() {
        Collections.shuffle(mDigits);
        for (int i = 0; i < mDigitKeys.size(); i++) {
            mDigitKeys.get(i).setText(String.valueOf(mDigits.get(i)));
        }
    }

    /** Four rows: three of three digits, then delete, the tenth digit, done. */
    private View buildKeys() {
        LinearLayout pad = new LinearLayout(mContext);
        pad.setOrientation(LinearLayout.VERTICAL);
        pad.setBackgroundColor(Color.LTGRAY);
        LinearLayout row = null;
        for (int cell = 0; cell < 12; cell++) {
            if (cell % 3 == 0) {
                row = new LinearLayout(mContext);
                pad.addView(row);
            }
            Button key = new Button(mContext);
            if (cell == 9) {
                key.setText("删除");
                key.setOnClickListener(new Key(this, Key.DELETE));
            } else if (cell == 11) {
                key.setText("完成");
                key.setOnClickListener(new Key(this, Key.DONE));
            } else {
                int index = mDigitKeys.size();
                key.setText(String.valueOf(mDigits.get(index)));
                key.setOnClickListener(new Key(this, index));
                mDigitKeys.add(key);
            }
            row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return pad;
    }

    private static class Key implements View.OnClickListener {
        static final int DELETE = -1;
        static final int DONE = -2;
        private final UPSaftyKeyboard mKeyboard;
        private final int mKey;

        Key(UPSaftyKeyboard keyboard, int key) {
            mKeyboard = keyboard;
            mKey = key;
        }

        @Override
        public void onClick(View v) {
            if (mKey == DELETE) {
                mKeyboard.deleteLast();
            } else if (mKey == DONE) {
                mKeyboard.hideKeyboard();
            } else {
                mKeyboard.type(mKeyboard.digitAt(mKey));
            }
        }
    }

    private class Dismissed implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            mHandler.sendEmptyMessage(1);
        }
    }

    private static final class MessageCallback
    implements Handler.Callback {
        final UPSaftyKeyboard keyboard;

        MessageCallback(UPSaftyKeyboard keyboard) {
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
                    this.keyboard.shuffleKeys();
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
}
