package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Google Analytics' hit builders: each builds the map of one hit for the Tracker stand-in. */
public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        /** Sets the category. */
        public EventBuilder a(String category) {
            hit.put("category", category);
            return this;
        }

        /** Sets the action. */
        public EventBuilder b(String action) {
            hit.put("action", action);
            return this;
        }

        /** Builds the hit. */
        public Map<String, String> a() {
            Map<String, String> built = new HashMap<>(hit);
            built.put("type", "event");
            return built;
        }
    }

    public static class ScreenViewBuilder {
        /** Builds the hit. */
        public Map<String, String> a() {
            Map<String, String> built = new HashMap<>();
            built.put("type", "screenview");
            return built;
        }
    }
}
