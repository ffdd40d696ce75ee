/*
 * Stand-in for the outside SDK Google Mobile Ads (DFP), written here because no registry serves it.
 * It holds only the members this app calls. It only keeps the extras it is given.
 */
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras {

    private final Bundle extras;

    public AdMobExtras(Bundle extras) {
        this.extras = extras != null ? new Bundle(extras) : new Bundle();
    }

    public Bundle getExtras() {
        return new Bundle(extras);
    }
}
