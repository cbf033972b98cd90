/*
 * Turns a fixed event name into a TrackCallback, sending each params object to
 * Statistics.Instance.track under that name.
 */
package com.zalvora.easybeauty.track;

import org.json.JSONObject;

public class SimpleTrackCallback implements Statistics.TrackCallback {
    String name;

    public SimpleTrackCallback(String name) {
        this.name = name;
    }
    @Override
    public void track(JSONObject params) {
        Statistics.Instance.track(name, params);
    }
}
