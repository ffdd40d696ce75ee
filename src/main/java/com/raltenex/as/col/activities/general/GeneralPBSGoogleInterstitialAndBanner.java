/*
 * Adds nothing to GeneralFragmentActivity; screens extend it to inherit its banner and
 * interstitial handling.
 */
package com.raltenex.as.col.activities.general;

public class GeneralPBSGoogleInterstitialAndBanner extends GeneralFragmentActivity {

    public GeneralPBSGoogleInterstitialAndBanner() {
        super();
    }
}
