/*
 * Stand-in for the outside SDK Google IMA (Interactive Media Ads), written here because no registry
 * serves it. It holds only the members this app calls. As no request is ever filled, the stand-in never creates one by itself; it only keeps
 * its listeners.
 */
package com.google.ads.interactivemedia.v3.api;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {

    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<AdErrorEvent.AdErrorListener>();
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<AdEvent.AdEventListener>();

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        if (listener != null) {
            errorListeners.add(listener);
        }
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        if (listener != null) {
            eventListeners.add(listener);
        }
    }

    public void init() {
    }

    public void start() {
    }
}
