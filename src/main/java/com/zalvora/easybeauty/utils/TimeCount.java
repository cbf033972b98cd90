package com.zalvora.easybeauty.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown for the "get SMS code" button: the button is disabled and shows the seconds left,
 * then offers to send again. The callback runs when the countdown ends.
 */
public class TimeCount extends CountDownTimer {

    public interface TimeCallback {
        void finish();
    }

    private final Context context;
    private final TextView textView;
    private TimeCallback callback;

    public TimeCount(Context context, long millisInFuture, TextView textView) {
        super(millisInFuture, 1000);
        this.context = context;
        this.textView = textView;
    }

    public void setCallback(TimeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
        textView.setEnabled(true);
        if (callback != null) {
            callback.finish();
        }
    }
}
