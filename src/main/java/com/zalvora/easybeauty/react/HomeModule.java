/*
 * Forwards strings from JavaScript, through the module registered as NotificationBridge, onto the
 * default EventBus for any String subscriber.
 */
package com.zalvora.easybeauty.react;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.greenrobot.eventbus.EventBus;

public class HomeModule extends ReactContextBaseJavaModule {
    @Override
    public String getName() {
        return "NotificationBridge";
    }
    @ReactMethod
    public void addNotification(String event) {
        EventBus.getDefault().post(event);
    }
}
