/*
 * Bridges two JavaScript calls under the name CustomBridge. One hands special-page header data to
 * the current activity when it is a SpecialActivity, switching to that activity's UI thread. The
 * other runs a one-second countdown on a Handler and sends hour, minute and second as a JSON
 * string through the ItemCountdownNotification device event. The fields myTime and countGeneration
 * are shared between calls, so a new countdown replaces a running one instead of running beside
 * it.
 */
package com.zalvora.easybeauty.react;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.ui.home.SpecialActivity;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.json.JSONObject;

public class SpecialModule extends ReactContextBaseJavaModule{
    @Override
    public String getName() {
        return "CustomBridge";
    }

    @ReactMethod
    public void getSpecialPageData(String title,String special_url,String special_title,String special_desc,String special_image){
        // Any other current activity, including null, drops the data silently, since instanceof is
        // false for null.
        final Activity activity = MainApplication.getInstance().getCurrentActivity();
        if (activity instanceof SpecialActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ((SpecialActivity) activity).setSpecialTitle(title,special_url,special_title,special_desc,special_image);
                }
            });
        }
    }

   /**
    * Seconds left in the active countdown; each countDown call overwrites it and each tick
    * decrements it.
    */
   int myTime = 0;
   /** Incremented by each countDown call; only the runnable of the latest call keeps ticking. */
   int countGeneration = 0;
    @ReactMethod
    public void countDown(int iTime) {
        Log.i("ReactNative","倒计时--->"+iTime);
        myTime = iTime;
        // Capturing the new generation lets an earlier countdown's pending runnable see the
        // mismatch on its next tick and stop, so two countdowns never decrement myTime together.
        final int generation = ++countGeneration;
        final Activity activity= MainApplication.getInstance().getCurrentActivity();
        // new Handler() binds to the calling thread's Looper, so ticks run on that thread, while
        // the emits are posted to the activity's UI thread.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (generation != countGeneration) {
                    return;
                }
                Log.i("ReactNative","倒计时111--->"+myTime);
                // Splits the seconds into two-digit fields: 3725 gives 3725/60/60 = 1 hour,
                // 3725/60%60 = 2 minutes and 3725%60 = 5 seconds, sent as "01", "02" and "05".
                if (myTime > 0) {
                    int hour = myTime/60/60;
                    int minute = myTime/60%60;
                    int second = myTime%60;
                    try {
                        final ReactContext reactContext = MainApplication.getInstance().getReactContext();
                        final JSONObject params = new JSONObject();
                        params.put("hour", String.format("%02d",hour));
                        params.put("minute", String.format("%02d",minute));
                        params.put("second", String.format("%02d",second));
                        Log.i("ReactNative","倒计时params--->"+params.toString());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (reactContext != null) {
                                    reactContext
                                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                            .emit("ItemCountdownNotification", params.toString());
                                }
                            }
                        });
                        // The event is sent first, then the count is decremented and the tick
                        // rescheduled. So countDown(2) sends 00:00:02 and 00:00:01, then the zero
                        // branch sends 00:00:00 once and stops.
                        myTime--;
                        handler.postDelayed(this,1000);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // No postDelayed happens here, so the chain ends. The final all-zero event
                    // still tells JavaScript the countdown finished, including when it started at
                    // zero or below.
                    myTime = 0;
                    handler.removeCallbacks(this);
                    try {
                        final ReactContext reactContext = MainApplication.getInstance().getReactContext();
                        final JSONObject params = new JSONObject();
                        params.put("hour", "00");
                        params.put("minute", "00");
                        params.put("second", "00");
                        Log.i("ReactNative","倒计时params--->"+params.toString());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (reactContext != null) {
                                    reactContext
                                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                            .emit("ItemCountdownNotification", params.toString());
                                }
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        };
        handler.post(runnable);
    }
}
