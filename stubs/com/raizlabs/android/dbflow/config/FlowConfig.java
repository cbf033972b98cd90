// Stand-in for DBFlow 4.x, written from this project's calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * What FlowManager.init needs: the application context.
 */
public final class FlowConfig {
    private final Context context;

    private FlowConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FlowConfig build() {
            return new FlowConfig(context);
        }
    }
}
