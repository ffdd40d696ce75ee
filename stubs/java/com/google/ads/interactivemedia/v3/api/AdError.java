/*
 * Stand-in for the outside SDK Google IMA (Interactive Media Ads), written here because no registry
 * serves it. It holds only the members this app calls.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
