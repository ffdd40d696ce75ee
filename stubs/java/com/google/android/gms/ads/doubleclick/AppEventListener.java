/*
 * Stand-in for the outside SDK Google Mobile Ads (DFP), written here because no registry serves it.
 * It holds only the members this app calls. 
 */
package com.google.android.gms.ads.doubleclick;

public interface AppEventListener {

    public void onAppEvent(String name, String info);
}
