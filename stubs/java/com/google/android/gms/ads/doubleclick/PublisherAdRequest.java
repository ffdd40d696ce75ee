/*
 * Stand-in for the outside SDK Google Mobile Ads (DFP), written here because no registry serves it.
 * It holds only the members this app calls. A request only carries what the builder was given.
 */
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PublisherAdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Location location;
    private final String publisherProvidedId;
    private final List<AdMobExtras> networkExtras;

    private PublisherAdRequest(Builder builder) {
        this.location = builder.location;
        this.publisherProvidedId = builder.publisherProvidedId;
        this.networkExtras = Collections.unmodifiableList(new ArrayList<AdMobExtras>(builder.networkExtras));
    }

    public Location getLocation() {
        return location;
    }

    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    /**
     * This stub returns every added extra as one unmodifiable list, while the SDK's
     * getNetworkExtras takes a class and returns only the extras registered for that class.
     */
    public List<AdMobExtras> getNetworkExtras() {
        return networkExtras;
    }

    public static final class Builder {

        private Location location;
        private String publisherProvidedId;
        private final List<AdMobExtras> networkExtras = new ArrayList<AdMobExtras>();

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            this.publisherProvidedId = publisherProvidedId;
            return this;
        }

        public Builder addNetworkExtras(AdMobExtras extras) {
            if (extras != null) {
                networkExtras.add(extras);
            }
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
