/*
 * Stand-in for the tracker of Google Analytics (com.google.android.gms.analytics), which is not
 * served to this build. It keeps the current screen name; send records nothing remote.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
    }
}
