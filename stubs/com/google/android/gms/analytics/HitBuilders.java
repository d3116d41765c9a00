/*
 * Stand-in for the hit builders of Google Analytics (com.google.android.gms.analytics), which is
 * not served to this build. A screen view hit is a plain map with its hit type.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
