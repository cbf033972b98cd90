/*
 * Registers three native modules with React Native for the app's React pages and contributes no
 * view managers. The framework calls both factory methods when it builds its package list.
 */
package com.zalvora.easybeauty.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own bridges for the React Native pages: RouterBridge, NotificationBridge and
 * CustomBridge.
 */
public class SpecialReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A fresh list with new module instances is built on each call, so every React context
        // gets its own modules.
        List<NativeModule> modules = new ArrayList<NativeModule>();
        modules.add(new RouterModule());
        modules.add(new HomeModule());
        modules.add(new SpecialModule());
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
