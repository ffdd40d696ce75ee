package com.nordetor.google_ads.ads;

import android.content.Context;

public class PBSDFPPpIDHelper {

    public static String getIdentifier(Context context) {
        // TODO scaffold
        return null;
    }
}
