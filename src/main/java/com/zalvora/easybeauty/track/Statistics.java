/*
 * A single-instance enum gives the app's analytics calls: init, user identification, events
 * (track), page views (page) and variables (evar). Every one of these methods has an empty body,
 * so calling them does nothing. Build is a fluent helper that collects key/value pairs into a
 * JSONObject: get one from params(), chain add calls, then pass the Build, or the JSONObject from
 * get(), to the overloads.
 */
package com.zalvora.easybeauty.track;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

public enum Statistics {
    Instance;

    /**
     * Lets a caller hold a tracking action and run it later with parameters. SimpleTrackCallback
     * ties it to a fixed event name.
     */
    public interface TrackCallback {
        void track(JSONObject params);
    }

    public void init(Application app) {

    }

    public void setUser(boolean login, String userId) {

    }

    public void track(String name) {

    }

    public void track(String name, Build build) {

    }

    public void page(Activity activity, Build build) {

    }

    public void page(Fragment fragment, Build build) {

    }
    public void page(Activity activity, String key, String value) {

    }

    public void page(Activity activity, String key, boolean value) {

    }

    public void page(Activity activity, String key, Number value) {

    }
    public void page(Activity activity, JSONObject details) {

    }

    public void page(Fragment fragment, JSONObject details) {

    }

    public void track(String name, JSONObject details) {

    }

    public void track(String name, Number value) {

    }

    public void track(String name, Number value, JSONObject details) {

    }

    public void track(String name, Number value, Build build) {

    }

    public void evar(String key, boolean value) {

    }

    public void evar(JSONObject details) {

    }

    public void evar(Build build) {

    }

    public void evar(String key, Number value) {

    }

    public void evar(String key, String value) {

    }

    /**
     * Each call returns a new Build, so separate builders never share their JSONObject.
     */
    public Build params() {
        return new Build();
    }

    public class Build {
        /**
         * JSONObject.put replaces any earlier value under the same key, so the last add for a key
         * wins.
         */
        JSONObject param = new JSONObject();

        public Build add(String key, int value) {
            try {
                param.put(key, value);
            } catch (JSONException e) {
                // If put fails, that pair is dropped and the same builder is still returned, so
                // the chain goes on.
                e.printStackTrace();
            }
            return this;
        }

        public Build add(String key, boolean value) {
            try {
                param.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * JSONObject rejects NaN and infinite doubles, so such a value ends up in the catch and is
         * left out.
         */
        public Build add(String key, double value) {
            try {
                param.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Build add(String key, String value) {
            try {
                param.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Returns the live object, not a copy, so later add calls also change a JSONObject that
         * was already handed out.
         */
        public JSONObject get() {
            return param;
        }
    }


}
