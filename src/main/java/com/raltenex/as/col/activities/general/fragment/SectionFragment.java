/*
 * Reads its arguments on creation to pick the ad key: the menu Section's home ad key, or the
 * front-page tab's "publiKey". Once the host activity exists, it adds a LoadingFragment into the
 * spinner slot if the layout has one, then runs the subclass hooks configureView and
 * loadInformation and sends the page view. While resumed, it is registered with the shared
 * PBSDFPAdDAO for banner and interstitial events. It asks for its ads unless a subclass cleared
 * needToCallAdsOnResume, and hands each banner to the host GeneralFragmentActivity to place.
 */
package com.raltenex.as.col.activities.general.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.nordetor.google_ads.ads.PBSDFPAdDAO;
import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.GeneralFragmentActivity;
import com.raltenex.as.col.dao.model.general.Section;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;

/**
 * Base of the fragments the left menu opens. The launcher passes the menu Section under the Bundle
 * key "section"; a front-page tab passes "url" and "publiKey" instead, and section stays null.
 * Layouts may hold R.id.spinner_fragment (loading view) and R.id.errorContent (error view).
 */
public class SectionFragment extends Fragment implements PBSDFPAdDAO.AdDAOBannerListener, PBSDFPAdDAO.AdDAOInterstitialListener {

    /**
     * The application context, taken in onCreate and used for every DAO and ad call.
     */
    protected Context mContext;
    protected LayoutInflater inflater;
    /**
     * configureLoadingView, the spinner calls and getErrorContainer all look up their views in it;
     * while it is null, no loading view is added.
     */
    protected View generalView;
    protected Section section;
    protected boolean isFromFrontpage;
    protected boolean returnFromDetail;
    protected boolean needToCallAdsOnResume = true;
    protected String publiKeyFrontPage;

    private LoadingFragment loadingFragment;
    /**
     * The key of the latest request; callToBannerAction reuses it, so a banner refresh keeps the
     * key that the last callToAds chose.
     */
    private String adKey;
    private PublisherInterstitialAd interstitial;

    public SectionFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity().getApplicationContext();
        // Without a "section" entry, section stays null and the ad key falls back to the
        // "publiKey" string.
        section = (Section) getArguments().getSerializable("section");
        publiKeyFrontPage = getArguments().getString("publiKey");
        adKey = section != null ? section.getPubliSectionHome() : publiKeyFrontPage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading view is set up before loadInformation so that a subclass can call
        // startAnimating while it loads.
        configureLoadingView();
        configureView();
        loadInformation();
        callToOmniture();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a paused fragment hears no ad events; the host
        // activity registers itself with the same DAO.
        PBSDFPAdDAO.getInstance(mContext).addBannerListener(this);
        PBSDFPAdDAO.getInstance(mContext).addInterstitialListener(this);
        if (needToCallAdsOnResume) {
            callToAds();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PBSDFPAdDAO.getInstance(mContext).removeBannerListener(this);
        PBSDFPAdDAO.getInstance(mContext).removeInterstitialListener(this);
    }

    protected void configureView() {
    }

    /**
     * Set by the host when a detail screen it started returns, before this fragment resumes.
     */
    public void setReturnFromDetail(boolean returnFromDetail) {
        this.returnFromDetail = returnFromDetail;
    }

    public void loadInformation() {
    }

    protected View getErrorContainer() {
        return generalView.findViewById(R.id.errorContent);
    }

    /**
     * Sends the page view of the section as a front ("portada") page.
     */
    protected void callToOmniture() {
        if (section != null) {
            StatisticsDAO.getInstance(mContext).sendStatisticsState(getActivity().getApplication(), section.getOmSection(),
                    section.getOmSubSection(), section.getOmSubSubSection(), null, "portada", section.getOmPageName(), null);
        }
    }

    private void configureLoadingView() {
        // The slot stays hidden until startAnimating. With no generalView or no spinner slot,
        // loadingFragment stays null and startAnimating and stopAnimating do nothing.
        if (generalView != null && generalView.findViewById(R.id.spinner_fragment) != null) {
            generalView.findViewById(R.id.spinner_fragment).setVisibility(View.GONE);
            loadingFragment = new LoadingFragment();
            getChildFragmentManager().beginTransaction().add(R.id.spinner_fragment, loadingFragment).commit();
        }
    }

    public void startAnimating() {
        if (loadingFragment != null) {
            generalView.findViewById(R.id.spinner_fragment).setVisibility(View.VISIBLE);
            // The state check skips startAnimation while the spinner is already running.
            if (!loadingFragment.isLoadingAnimation()) {
                loadingFragment.startAnimation();
            }
        }
    }

    public void stopAnimating() {
        if (loadingFragment != null) {
            generalView.findViewById(R.id.spinner_fragment).setVisibility(View.GONE);
            if (loadingFragment.isLoadingAnimation()) {
                loadingFragment.stopAnimation();
            }
        }
    }

    /**
     * Ads for the section's own key (or the front-page tab's key).
     */
    public void callToAds() {
        // The key is worked out again here instead of read from adKey, so after callToAds(String)
        // with another key, the next resume goes back to the section's own key.
        callToAds(section != null ? section.getPubliSectionHome() : publiKeyFrontPage);
    }

    /**
     * Asks for the interstitial and the banner of this ad key; they arrive through the listeners.
     */
    public void callToAds(String adKey) {
        // Stored before the request so that a later callToBannerAction asks for the same key.
        this.adKey = adKey;
        interstitial = PBSDFPAdDAO.getInstance(mContext).createInterstitial(adKey, getAdPrefix());
        callToBannerAction();
    }

    public void callToBannerAction() {
        PBSDFPAdDAO.getInstance(mContext).createBanner(adKey, getAdPrefix(), AdSize.BANNER);
    }

    private String getAdPrefix() {
        return RemoteDataDAO.getInstance(mContext).getGeneralSettings().getAdsSettings().getPrefix();
    }

    /**
     * The host places the banner, as it does for its own.
     */
    @Override
    public void onShowBanner(PublisherAdView adView) {
        ((GeneralFragmentActivity) getActivity()).onShowBanner(adView);
    }

    /**
     * Removal goes through the host as well, which takes the banner out of whatever parent holds
     * it.
     */
    @Override
    public void onHideBanner(PublisherAdView adView) {
        ((GeneralFragmentActivity) getActivity()).onHideBanner(adView);
    }

    @Override
    public void onAlertBanner(PublisherAdView adView, String text) {
    }

    @Override
    public void onShowInterstitial() {
        // Stays null until the first callToAds, so an interstitial event before any request is
        // ignored.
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
