package com.raltenex.as.col.activities.general;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.nordetor.google_ads.ads.PBSDFPAdDAO;
import com.raltenex.as.col.R;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;

/**
 * Base of the detail screens: the action bar shows the app header with a share button, ads are
 * asked for on resume unless a subclass clears needToCallAdsOnResume and arrive through the
 * PBSDFPAdDAO listeners while the screen is in front, and page views go to StatisticsDAO.
 */
public class GeneralFragmentActivity extends AppCompatActivity implements PBSDFPAdDAO.AdDAOBannerListener, PBSDFPAdDAO.AdDAOInterstitialListener {

    protected boolean needToCallAdsOnResume = true;
    private PublisherInterstitialAd interstitial;

    public GeneralFragmentActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PBSDFPAdDAO.getInstance(getApplicationContext()).addBannerListener(this);
        PBSDFPAdDAO.getInstance(getApplicationContext()).addInterstitialListener(this);
        if (needToCallAdsOnResume) {
            callToAds();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PBSDFPAdDAO.getInstance(getApplicationContext()).removeBannerListener(this);
        PBSDFPAdDAO.getInstance(getApplicationContext()).removeInterstitialListener(this);
    }

    /**
     * Puts the header (R.layout.header_bar) in the action bar; its share button calls shareAction.
     */
    protected void configActionBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        View header = LayoutInflater.from(this).inflate(R.layout.header_bar, null);
        getSupportActionBar().setCustomView(header, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        header.findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAction();
            }
        });
    }

    /**
     * Subclasses share their own content.
     */
    protected void shareAction() {
    }

    protected void callToOmniture(String sectionName, String subsectionName, String subsubsectionName,
            String contentName, String contentType, String pageName) {
        StatisticsDAO.getInstance(getApplicationContext()).sendStatisticsState(getApplication(), sectionName,
                subsectionName, subsubsectionName, contentName, contentType, pageName, null);
    }

    /**
     * The ad key of the screen; subclasses give theirs.
     */
    public String getAdSection() {
        return null;
    }

    public void callToAds() {
        interstitial = PBSDFPAdDAO.getInstance(getApplicationContext()).createInterstitial(getAdSection(), getAdPrefix());
        callToBannerAction();
    }

    public void callToBannerAction() {
        PBSDFPAdDAO.getInstance(getApplicationContext()).createBanner(getAdSection(), getAdPrefix(), AdSize.BANNER);
    }

    private String getAdPrefix() {
        return RemoteDataDAO.getInstance(getApplicationContext()).getGeneralSettings().getAdsSettings().getPrefix();
    }

    /**
     * The banner goes in the screen's R.id.bannerContainer, when it has one. Every banner listener
     * hears every banner, so a banner already placed is left where it is.
     */
    @Override
    public void onShowBanner(PublisherAdView adView) {
        ViewGroup bannerContainer = (ViewGroup) findViewById(R.id.bannerContainer);
        if (bannerContainer != null && adView.getParent() == null) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
        }
    }

    @Override
    public void onHideBanner(PublisherAdView adView) {
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    @Override
    public void onAlertBanner(PublisherAdView adView, String text) {
    }

    @Override
    public void onShowInterstitial() {
        if (interstitial != null) {
            interstitial.show();
        }
    }

    @Override
    public void onHideInterstitial() {
    }

    @Override
    public void onAlertInterstitial(String text) {
    }
}
