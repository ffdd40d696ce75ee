/*
 * Stand-in for the outside SDK Google IMA (Interactive Media Ads), written here because no registry
 * serves it. It holds only the members this app calls.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {

    public enum AdEventType {
        LOADED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        SKIPPED,
        STARTED,
        PAUSED,
        RESUMED,
        FIRST_QUARTILE,
        MIDPOINT,
        THIRD_QUARTILE,
        COMPLETED,
        ALL_ADS_COMPLETED
    }

    public interface AdEventListener {
        public void onAdEvent(AdEvent adEvent);
    }

    private final AdEventType type;

    public AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }
}
