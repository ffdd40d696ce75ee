/*
 * Stand-in for the outside SDK Google IMA (Interactive Media Ads), written here because no registry
 * serves it. It holds only the members this app calls. The app only passes a player through to the AdDisplayContainer.
 */
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {
}
