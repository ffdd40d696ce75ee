package com.raltenex.as.col.activities.general;

import android.support.v7.app.AppCompatActivity;

public class GeneralFragmentActivity extends AppCompatActivity {

    protected boolean needToCallAdsOnResume;

    public GeneralFragmentActivity() {
        super();
    }

    protected void configActionBar() {
        // TODO scaffold
    }

    protected void shareAction() {
        // TODO scaffold
    }

    protected void callToOmniture(String sectionName, String subsectionName, String subsubsectionName,
            String contentName, String contentType, String pageName) {
        // TODO scaffold
    }

    public String getAdSection() {
        // TODO scaffold
        return null;
    }

    public void callToAds() {
        // TODO scaffold
    }

    public void callToBannerAction() {
        // TODO scaffold
    }
}
