package com.raltenex.as.col.activities.general.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.raltenex.as.col.dao.model.general.Section;

public class SectionFragment extends Fragment {

    protected Context mContext;
    protected LayoutInflater inflater;
    protected View generalView;
    protected Section section;
    protected boolean isFromFrontpage;
    protected boolean returnFromDetail;
    protected boolean needToCallAdsOnResume;
    protected String publiKeyFrontPage;

    public SectionFragment() {
        super();
    }

    protected void configureView() {
        // TODO scaffold
    }

    public void loadInformation() {
        // TODO scaffold
    }

    protected View getErrorContainer() {
        // TODO scaffold
        return null;
    }

    protected void callToOmniture() {
        // TODO scaffold
    }

    public void startAnimating() {
        // TODO scaffold
    }

    public void stopAnimating() {
        // TODO scaffold
    }

    public void callToAds() {
        // TODO scaffold
    }

    public void callToAds(String adKey) {
        // TODO scaffold
    }

    public void callToBannerAction() {
        // TODO scaffold
    }

    public void onShowInterstitial() {
        // TODO scaffold
    }

    public void onShowBanner(PublisherAdView adView) {
        // TODO scaffold
    }

    public void onHideBanner(PublisherAdView adView) {
        // TODO scaffold
    }
}
