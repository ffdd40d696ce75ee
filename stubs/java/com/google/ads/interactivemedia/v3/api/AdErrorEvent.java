/*
 * Stand-in for the outside SDK Google IMA (Interactive Media Ads), written here because no registry
 * serves it. It holds only the members this app calls.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {

    public interface AdErrorListener {
        public void onAdError(AdErrorEvent adErrorEvent);
    }

    private final AdError error;

    public AdErrorEvent(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }
}
