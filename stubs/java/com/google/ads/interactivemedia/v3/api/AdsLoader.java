/*
 * Stand-in for the outside SDK Google IMA (Interactive Media Ads), written here because no registry
 * serves it. It holds only the members this app calls. No ad server is reached: requestAds fills nothing, so the ads-loaded listeners are
 * never called and every AdErrorListener hears an AdErrorEvent ("No ads"), posted to the main
 * looper as the real SDK answers later.
 */
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {

    public interface AdsLoadedListener {
        public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }

    private final Context context;
    private final ImaSdkSettings settings;
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<AdErrorEvent.AdErrorListener>();
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<AdsLoadedListener>();

    AdsLoader(Context context, ImaSdkSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        if (listener != null) {
            errorListeners.add(listener);
        }
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        if (listener != null) {
            loadedListeners.add(listener);
        }
    }

    public void requestAds(AdsRequest request) {
        final List<AdErrorEvent.AdErrorListener> listeners = new ArrayList<AdErrorEvent.AdErrorListener>(errorListeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdErrorEvent event = new AdErrorEvent(new AdError("No ads"));
                for (AdErrorEvent.AdErrorListener listener : listeners) {
                    listener.onAdError(event);
                }
            }
        });
    }
}
