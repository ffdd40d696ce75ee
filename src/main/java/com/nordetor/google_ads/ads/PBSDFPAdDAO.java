/*
 * Builds Google Mobile Ads banner and interstitial requests and IMA video preroll requests, then
 * relays the SDK callbacks for them to registered listeners. getInstance lazily creates one shared
 * instance, storing the context, empty listener lists and the publisher-provided id, and, when
 * location is enabled and the device reports the GPS feature, a tracking manager subscribed to
 * this object. Each banner and interstitial request carries the id, a connection tag and, when one
 * is available, a location. The inner SDK listener classes turn ad events into calls to private
 * broadcast methods that loop over the matching listener list. The time of the last position fix
 * is kept in shared preferences so that tracking restarts once the stored interval has passed.
 */
package com.nordetor.google_ads.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.nordetor.google_ads.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the tracking manager's listener interface, so the shared instance receives GPS and
 * network position callbacks after it subscribes to the tracker.
 */
public class PBSDFPAdDAO implements PBSDFPTrackingManager.PBSDFPTrackingManagerListener {
    private static final String TAG = "AdDAO";
    /**
     * The shared instance created by getInstance. Instance methods read and write its fields
     * through this reference rather than through "this", so every call works on the same state.
     */
    public static PBSDFPAdDAO sInstance;
    private Context mContext;

    /**
     * Each listener list is created once in getInstance. The no-argument remove methods set it to
     * null, and after that the add methods do nothing, because they require a non-null list and
     * nothing in this class creates the list again.
     */
    private ArrayList<AdDAOBannerListener> bannerListeners;
    private ArrayList<AdDAOInterstitialListener> interstitialListeners;
    private ArrayList<AdDAOPrerolListener> prerolListeners;

    /**
     * Stays null when location is disabled or the device lacks the GPS feature. Code that
     * dereferences it is guarded by hasGps, locationActive or a null check.
     */
    private PBSDFPTrackingManager track;
    /**
     * When false, ad requests carry no location and getInstance creates no tracking manager.
     */
    private static boolean locationActive = true;

    private String publisherProvidedId;
    /**
     * Set when the user leaves the app from an interstitial. While it is true, hideInterstitial
     * broadcasts nothing, until createInterstitialView resets it for the next interstitial.
     */
    private boolean adInterstitialLeftApplication = false;
    /**
     * Whether the device declares the GPS hardware feature, not whether GPS is currently switched
     * on.
     */
    private boolean hasGps;

    /**
     * The ad unit id of the most recently created banner or interstitial. It appears only in log
     * messages.
     */
    private String section;
    /**
     * Prefix put in front of the caller's key by the createTest methods to form the ad unit id.
     */
    private static final String AD_KEY = "/7811748/testpbs_app/testmraid/";
    /**
     * First half of the video ad tag. createVideoPreroll appends the normalized ad unit path, the
     * cust_params value and then the second half.
     */
    private static final String URL_VIDEO_AD1 = "http://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=";
    private static final String URL_VIDEO_AD2 = "&output=xml_vast2&impl=s&gdfp_req=1&env=vp&unviewed_position_start=1";
    /**
     * Complete, fixed video ad tag used by createTestVideoPreroll. No id or connection tag is
     * added to it.
     */
    private static final String URL_VIDEO_AD = "http://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/7811748/testpbs_app/testmraid&output=xml_vast3&cust_params=pruebas%3dtest&impl=s&gdfp_req=1&env=vp&unviewed_position_start=1";
    /**
     * The IMA request most recently built by createPreroll. It is cleared when all ads complete.
     */
    private AdsRequest request;

    /**
     * Only the first call stores its context. Later calls return the existing instance and ignore
     * their argument, so the first caller should pass a context that lives as long as the process.
     */
    public static PBSDFPAdDAO getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PBSDFPAdDAO();
            sInstance.mContext = context;
            //creamos la lista. La lista manejará todos los objetos escuchadores de los anuncios
            sInstance.bannerListeners = new ArrayList<AdDAOBannerListener>();
            sInstance.interstitialListeners = new ArrayList<AdDAOInterstitialListener>();
            sInstance.prerolListeners = new ArrayList<AdDAOPrerolListener>();

            // The id is computed once here and reused for every request afterwards.
            sInstance.publisherProvidedId = PBSDFPPpIDHelper.getIdentifier(context);
            Log.i(TAG, "publisherProvidedId: " + sInstance.publisherProvidedId);

            PackageManager manager = sInstance.mContext.getPackageManager();
            sInstance.hasGps = manager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
            // The instance subscribes before tracking starts, so that it is already registered
            // when the tracker begins reporting positions.
            if (locationActive && sInstance.hasGps) {
                sInstance.track = new PBSDFPTrackingManager(context);
                sInstance.track.subscribe(sInstance);
                sInstance.track.init();
            }
        }
        return sInstance;
    }

    //**************************************************************************
    //Section: MANAGE LISTENER
    //*****************************************AdDAO*********************************
    /**
     * Listener de los anuncios que se muestran como banners
     *
     * @param listener
     */
    public void addBannerListener(AdDAOBannerListener listener) {
        //Comprobamos que no existe para insertalo
        if (sInstance.bannerListeners != null && !sInstance.bannerListeners.contains(listener)) {
            // contains() relies on equals, so adding the same listener twice leaves a single entry
            // and it is notified once.
            sInstance.bannerListeners.add(listener);
        }
    }

    /**
     * Removing a single listener never sets the list to null. The GPS check that follows can
     * therefore only unsubscribe after both no-argument removers have run.
     */
    public void removeBannerListener(AdDAOBannerListener listener) {
        if (sInstance.bannerListeners != null && sInstance.bannerListeners.contains(listener)) {
            sInstance.bannerListeners.remove(listener);
        }
        chekIfRemoveGPSListener();
    }

    /**
     * After this call, addBannerListener has no effect for the rest of the process, because the
     * list is never recreated.
     */
    public void removeBannerListener() {
        if (sInstance.bannerListeners != null) {
            sInstance.bannerListeners.clear();
            sInstance.bannerListeners = null;
        }
        chekIfRemoveGPSListener();
    }

    /**
     * Listener de los anuncios que se muestran como interstitial
     *
     * @param listener
     */
    public void addInterstitialListener(AdDAOInterstitialListener listener) {
        //Comprobamos que no existe para insertalo
        if (sInstance.interstitialListeners != null && !sInstance.interstitialListeners.contains(listener)) {
            sInstance.interstitialListeners.add(listener);
        }
    }

    public void removeInterstitialListener(AdDAOInterstitialListener listener) {
        if (sInstance.interstitialListeners != null && sInstance.interstitialListeners.contains(listener)) {
            sInstance.interstitialListeners.remove(listener);
        }
        chekIfRemoveGPSListener();
    }

    /**
     * Drops the list without clearing it. From here on, interstitial broadcasts and
     * addInterstitialListener both do nothing.
     */
    public void removeInterstitialListener() {
        if (sInstance.interstitialListeners != null) {
            sInstance.interstitialListeners = null;
        }
        chekIfRemoveGPSListener();
    }

    //**************************************************************************
    //Section: MANAGE LISTENER PREROL
    //*****************************************AdDAO*********************************

    public void addPrerolListener(AdDAOPrerolListener listener) {
        // Duplicate listeners are skipped in the same way as for banners.
        if (sInstance.prerolListeners != null && !sInstance.prerolListeners.contains(listener)) {
            sInstance.prerolListeners.add(listener);
        }
    }

    /**
     * Unlike the banner and interstitial removers, this does not call chekIfRemoveGPSListener, so
     * preroll listeners have no effect on GPS tracking.
     */
    public void removePrerolListener(AdDAOPrerolListener listener) {
        if (sInstance.prerolListeners != null && sInstance.prerolListeners.contains(listener)) {
            sInstance.prerolListeners.remove(listener);
        }
    }

    //**************************************************************************
    //Section: BANNER
    //*****************************************AdDAO*********************************

    /**
     * LISTENER FOR BANNERS
     *
     * @param adView
     */
    private void showBanner(PublisherAdView adView) {
        // Listeners are called synchronously, in the order they were registered. The list is
        // iterated directly, so a callback must not add or remove banner listeners while the loop
        // is running. Null entries are skipped.
        if (sInstance.bannerListeners != null) {
            for (AdDAOBannerListener dao : bannerListeners) {
                if (dao != null) {
                    dao.onShowBanner(adView);
                }
            }
        }
    }

    /**
     * Triggered when a banner is opened, when the user leaves the app from it, or by a "close" app
     * event. Failed loads do not trigger it.
     */
    private void hideBanner(PublisherAdView adView) {
        if (sInstance.bannerListeners != null) {
            for (AdDAOBannerListener dao : bannerListeners) {
                if (dao != null) {
                    dao.onHideBanner(adView);
                }
            }
        }
    }

    private void alertBanner(PublisherAdView adView, String text) {
        if (sInstance.bannerListeners != null) {
            for (AdDAOBannerListener dao : bannerListeners) {
                if (dao != null) {
                    dao.onAlertBanner(adView, text);
                }
            }
        }
    }

    //**************************************************************************
    //Section: INTERSTITIAL
    //*****************************************AdDAO*********************************

    /**
     * LISTENER FOR INTERSTITIAL
     */
    private void showInterstitial() {
        // Called both when the interstitial finishes loading and when the creative sends a "show"
        // app event, so listeners may be notified twice for one ad.
        if (sInstance.interstitialListeners != null) {
            for (AdDAOInterstitialListener dao : interstitialListeners) {
                if (dao != null) {
                    dao.onShowInterstitial();
                }
            }
        }
    }

    private void hideInterstitial() {
        // Skipped after the user has left the app from the interstitial, so returning from the
        // click-through does not report the ad as hidden.
        if (sInstance.interstitialListeners != null && !adInterstitialLeftApplication) {
            for (AdDAOInterstitialListener dao : interstitialListeners) {
                if (dao != null) {
                    dao.onHideInterstitial();
                }
            }
        }
    }

    /**
     * Receives the raw info string of a "log" app event.
     */
    public void alertInterstitial(String text) {
        if (sInstance.interstitialListeners != null) {
            for (AdDAOInterstitialListener dao : interstitialListeners) {
                if (dao != null) {
                    dao.onAlertInterstitial(text);
                }
            }
        }
    }

    //**************************************************************************
    //Section: PREROL
    //*****************************************AdDAO*********************************
    private void showErrorPrerol(String error) {
        // The error is logged even when no listeners remain.
        Log.e(TAG, "showErrorPrerol: " + error);
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolErrorListener(error);
                }
            }
        }
    }

    /**
     * By the time listeners get the manager, PrerollLoadedListener has already attached its
     * listeners and called init on it. The receiver decides when the ad starts.
     */
    private void onPrerolAdsManagerLoaded(AdsManager adsManager) {
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolAdsManagerLoaded(adsManager);
                }
            }
        }
    }

    /**
     * This method and the preroll broadcasters that follow it are called from
     * PrerollEventListener, one IMA event type each, and forward to the matching listener method.
     */
    public void onPrerolLoaded() {
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolLoaded();
                }
            }
        }
    }

    public void onPrerolResumeRequested() {
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolResumeRequested();
                }
            }
        }
    }

    public void onPrerolResumed() {
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolResumed();
                }
            }
        }
    }

    public void onPrerolPauseRequested() {
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolPauseRequested();
                }
            }
        }
    }

    public void onPrerolPaused() {
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolPaused();
                }
            }
        }
    }

    public void onPrerolSkipped() {
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolSkipped();
                }
            }
        }
    }

    public void onPrerolStarted() {
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolStarted();
                }
            }
        }
    }

    public void onPrerolFirstQuartle() {
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolFirstdQuarter();
                }
            }
        }
    }

    /**
     * Fired on the IMA MIDPOINT event, which is reported to listeners as the second quarter.
     */
    public void onPrerolSecondQuartle() {
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolSecondQuarter();
                }
            }
        }
    }

    public void onPrerolThirdQuartle() {
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolThirdQuarter();
                }
            }
        }
    }

    public void onPrerolCompleted() {
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolCompleted();
                }
            }
        }
    }


    /**
     * The stored request is cleared before listeners are told, so it is already null while they
     * handle the callback.
     */
    public void onPrerolDestroyAd() {
        request = null;
        if (sInstance.prerolListeners != null) {
            for (AdDAOPrerolListener pdao : sInstance.prerolListeners) {
                if (pdao != null) {
                    pdao.onPrerolDestroyAd();
                }
            }
        }
    }

    /**
     * Unsubscribes only when both the banner and interstitial lists have been set to null. A list
     * that is merely empty keeps the subscription. The tracker is not stopped here.
     */
    private void chekIfRemoveGPSListener() {
        if (track != null) {
            if (sInstance.bannerListeners == null && sInstance.interstitialListeners == null) {
                track.unsubscribe(this);
            }
        }
    }

    //**************************************************************************
    //Section: CREATE ADs
    //*****************************************AdDAO*********************************

    /*Banner******************************************************************/
    public PublisherAdView createBanner(String key, String adKey, AdSize size) {
        // The ad unit id is adKey followed by key, passed through StringUtils.getNormalizeText.
        // Any exception is logged and null is returned, so the caller must check for null.
        PublisherAdView view = null;
        try {
            String section = StringUtils.getNormalizeText(adKey + key);
            Log.d(TAG, "createBanner: " + section);
            view = createBannerView(section, size);
        } catch (Exception e) {
            Log.e(TAG, "ERROR createInterstitial: : " + e.getMessage());
        }
        return view;
    }

    /**
     * adKey is used unchanged as the ad unit id. Errors are handled as in the two-key overload.
     */
    public PublisherAdView createBanner(String adKey, AdSize size) {
        PublisherAdView view = null;
        try {

            Log.d(TAG, "createBanner: " + adKey);
            view = createBannerView(adKey, size);
        } catch (Exception e) {
            Log.e(TAG, "ERROR createInterstitial: : " + e.getMessage());
        }
        return view;
    }

    /**
     * The position, when non-null, is sent as the "pos" custom targeting value.
     */
    public PublisherAdView createBannerWithTarget(String adKey, AdSize size, String position) {
        PublisherAdView view = null;
        try {

            Log.d(TAG, "createBanner: " + adKey);
            view = createBannerView(adKey, size, position);
        } catch (Exception e) {
            Log.e(TAG, "ERROR createInterstitial: : " + e.getMessage());
        }
        return view;
    }

    /**
     * The ad unit id is AD_KEY with adKey appended.
     */
    public PublisherAdView createTestBanner(String adKey, AdSize size) {
        PublisherAdView view = null;
        try {
            Log.d(TAG, "createTestBanner: " + AD_KEY + adKey);
            view = createBannerView(AD_KEY + adKey, size);
        } catch (Exception e) {
            Log.e(TAG, "ERROR createInterstitial: : " + e.getMessage());
        }
        return view;
    }

    /**
     * Delegates to the public createBannerWithTarget with no position. That method already catches
     * exceptions, so a failure here returns null instead of throwing.
     */
    private PublisherAdView createBannerView(String adKey, AdSize size) {
        return createBannerWithTarget(adKey, size, null);
    }

    /**
     * Steps: record the section, configure the view and its listeners, build targeting extras,
     * build the request with or without a location, restart GPS tracking, then start the
     * asynchronous load.
     */
    private PublisherAdView createBannerView(String adKey, AdSize size, String position) {
        Log.d(TAG, "createBannerView: " + sInstance.adInterstitialLeftApplication);
        sInstance.section = adKey;

        // Create an ad.
        PublisherAdView banner = new PublisherAdView(mContext);
        banner.setAdSizes(size);
        //Identificador del banner
        banner.setAdUnitId(adKey);
        // Both listeners keep this banner, so the show, hide and alert broadcasts pass the view
        // that raised the event.
        banner.setAdListener(new BannerAdListener(banner));
        banner.setAppEventListener(new BannerAppEventListener(banner));

        // Setup custom targeting for ad
        Bundle extra = new Bundle();
        // Custom targeting sends the publisher-provided id as "apid" and the current connection
        // tag as "mobcon". "pos" is added only for createBannerWithTarget calls with a position.
        extra.putString("apid", getPublisherProvidedId());
        extra.putString("mobcon", getMobcon());
        if (position != null) {
            extra.putString("pos", position);
        }

        PublisherAdRequest request = null;
        // getLocation is called twice, and each call runs checkTimeLocation. The location put into
        // the request comes from the second call.
        if (locationActive && getLocation() != null) {
            request = new PublisherAdRequest.Builder()
                    .setLocation(getLocation())
                    .setPublisherProvidedId(getPublisherProvidedId())
                    .addNetworkExtras(new AdMobExtras(extra))
                    .build();
        } else {
            request = new PublisherAdRequest.Builder()
                    .setPublisherProvidedId(getPublisherProvidedId())
                    .addNetworkExtras(new AdMobExtras(extra))
                    .build();
        }
        // track is non-null here, because getInstance created it under this same condition. Each
        // new ad subscribes again and starts GPS.
        if (locationActive && sInstance.hasGps) {
            sInstance.track.subscribe(sInstance);
            sInstance.track.initGPS();
        }
        // The load completes asynchronously and reports through BannerAdListener. The view is
        // returned before any ad is shown.
        banner.loadAd(request);

        return banner;
    }


    /*Interstitial*************************************************************/
    public PublisherInterstitialAd createInterstitial(String key, String adKey) {
        PublisherInterstitialAd interstitial = null;
        try {
            String section = StringUtils.getNormalizeText(adKey + key);
            Log.d(TAG, "createInterstitial: " + section);
            interstitial = createInterstitialView(section);
        } catch (Exception e) {
            Log.e(TAG, "ERROR createInterstitial: : " + e.getMessage());
        }
        return interstitial;
    }

    public PublisherInterstitialAd createInterstitial(String adKey) {
        PublisherInterstitialAd interstitial = null;
        try {

            Log.d(TAG, "createInterstitial: " + adKey);
            interstitial = createInterstitialView(adKey);
        } catch (Exception e) {
            Log.e(TAG, "ERROR createInterstitial: : " + e.getMessage());
        }
        return interstitial;
    }

    public PublisherInterstitialAd createTestInterstitial(String adKey) {
        PublisherInterstitialAd interstitial = null;
        try {
            String asection = AD_KEY + adKey;
            Log.d(TAG, "createTestInterstitial: " + asection);
            interstitial = createInterstitialView(asection);
        } catch (Exception e) {
            Log.e(TAG, "ERROR createInterstitial: : " + e.getMessage());
        }
        return interstitial;
    }

    private PublisherInterstitialAd createInterstitialView(String adKey) {
        sInstance.section = adKey;
        // Resets the left-application flag so that hide broadcasts are delivered for this new
        // interstitial.
        sInstance.adInterstitialLeftApplication = false;

        // Create an ad.
        PublisherInterstitialAd interstitial = new PublisherInterstitialAd(mContext);
        interstitial.setAdUnitId(adKey);
        // These listeners are not tied to the ad object, so interstitial broadcasts do not say
        // which interstitial raised them.
        interstitial.setAdListener(new InterstitialAdListener());
        interstitial.setAppEventListener(new InterstitialAppEventListener());

        // Same targeting keys as banners, but never a "pos" value.
        Bundle extra = new Bundle();
        extra.putString("apid", getPublisherProvidedId());
        extra.putString("mobcon", getMobcon());

        PublisherAdRequest request = null;
        if (locationActive && getLocation() != null) {
            request = new PublisherAdRequest.Builder()
                    .setLocation(getLocation())
                    .setPublisherProvidedId(getPublisherProvidedId())
                    .addNetworkExtras(new AdMobExtras(extra))
                    .build();
        } else {
            request = new PublisherAdRequest.Builder()
                    .setPublisherProvidedId(getPublisherProvidedId())
                    .addNetworkExtras(new AdMobExtras(extra))
                    .build();
        }

        if (locationActive && sInstance.hasGps) {
            sInstance.track.subscribe(sInstance);
            sInstance.track.initGPS();
        }
        // The load is asynchronous. On success only onShowInterstitial is broadcast, and showing
        // the ad is left to the listener.
        interstitial.loadAd(request);

        return interstitial;
    }

    /*Preroll******************************************************************/
    public AdsLoader createVideoPreroll(VideoAdPlayer videoAdPlayer, ViewGroup rel, String key, String adKey) {
        // The unencoded value is the fallback used if UTF-8 encoding throws. The whole cust_params
        // value is itself percent-encoded. For example, id "ab c" on Wi-Fi gives
        // pos%3Dpre%26apid%3Dab+c%26mobcon%3DWIFI%2CSDK, because URLEncoder turns the space into
        // "+" and the comma into %2C.
        String custParams = "pos%3Dpre%26apid%3D" + getPublisherProvidedId() + "%26mobcon%3D" + getMobcon();
        try {
            custParams = "pos%3Dpre%26apid%3D" + URLEncoder.encode(getPublisherProvidedId(), "utf-8") + "%26mobcon%3D"
                    + URLEncoder.encode(getMobcon(), "utf-8");
        } catch (UnsupportedEncodingException e) {}
        // The ad unit path is adKey followed by key, normalized the same way as in the two-key
        // banner and interstitial methods.
        String adTagUrl = URL_VIDEO_AD1 + StringUtils.getNormalizeText(adKey + key) 
                + "&cust_params=" + custParams + URL_VIDEO_AD2;
        
        AdsLoader loader = createPreroll(videoAdPlayer, rel, adTagUrl);
        return loader;
    }
    
    /**
     * Encodes the string to bytes in the given charset and keeps each byte in the printable range
     * that is not in the exclusion list. Every other byte becomes "%" and two uppercase hex
     * digits. A multi-byte character therefore yields one escape per byte.
     */
    public static String stringByAddingPercentEscapesUsingEncoding(String str, String enc) throws java.io.UnsupportedEncodingException {
        byte[] b = str.getBytes(enc);
        StringBuilder buf = new StringBuilder(b.length);
        for (int i = 0; i < b.length; i++) {
            int cp = (b[i] < 0) ? (256 + b[i]) : b[i];
            if (cp > 0x20 && cp < 0x7F && cp != 0x22 && cp != 0x25 && cp != 0x3C && cp != 0x3E && cp != 0x20 && cp != 0x5B
             && cp != 0x5C && cp != 0x5D && cp != 0x5E && cp != 0x60 && cp != 0x7b && cp != 0x7c && cp != 0x7d) {
                buf.append((char) cp);
                continue;
            }
            buf.append(String.format("%%%02X", cp));
        }
        return buf.toString();
    }

    /**
     * Wraps the checked exception. The RuntimeException is reached only if the platform rejects
     * UTF-8.
     */
    public static String stringByAddingPercentEscapesUsingEncoding(String str) {
        try {
            return stringByAddingPercentEscapesUsingEncoding(str, "UTF-8");
        } catch (java.io.UnsupportedEncodingException exc) {
        }
        throw new RuntimeException("Java platforms are required to support UTF-8");
    }

    /**
     * key appears only in the log message. The request always uses the fixed test tag.
     */
    public AdsLoader createTestVideoPreroll(VideoAdPlayer videoAdPlayer, ViewGroup rel, String key) {
        String adTagUrl = URL_VIDEO_AD;
        Log.d(TAG, "createVideoPreroll: " + adTagUrl + " :: " + key);

        AdsLoader loader = createPreroll(videoAdPlayer, rel, adTagUrl);
        return loader;
    }

    /**
     * Each call creates a new AdsLoader and overwrites the stored request. The caller owns the
     * returned loader.
     */
    private AdsLoader createPreroll(VideoAdPlayer videoAdPlayer, ViewGroup rel, String adTagUrl) {
        // Create an AdsLoader.
        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();

        // Configure the SDK.
        ImaSdkSettings settings = sdkFactory.createImaSdkSettings();
        // The IMA SDK uses the device's default language and the same publisher-provided id as
        // banner and interstitial requests.
        settings.setLanguage(Locale.getDefault().getLanguage());
        settings.setPpid(getPublisherProvidedId());

        AdsLoader adsLoader = sdkFactory.createAdsLoader(mContext, settings);
        // Add listeners for when ads are loaded and for errors.
        adsLoader.addAdErrorListener(new PrerollErrorListener());
        // Both listeners must be registered before requestAds, otherwise the load result could be
        // reported before anyone is listening.
        adsLoader.addAdsLoadedListener(new PrerollLoadedListener());

        // Request video ads.
        AdDisplayContainer adDisplayContainer = sdkFactory.createAdDisplayContainer();
        // The caller's player and container are where IMA renders the ad.
        adDisplayContainer.setPlayer(videoAdPlayer);
        adDisplayContainer.setAdContainer(rel);

        request = sdkFactory.createAdsRequest();

        request.setAdTagUrl(adTagUrl);
        request.setAdDisplayContainer(adDisplayContainer);

        // The request is asynchronous. Success arrives at PrerollLoadedListener and failures at
        // PrerollErrorListener.
        adsLoader.requestAds(request);

        return adsLoader;
    }

    //**************************************************************************
    //Section: PRIVATE METHODS
    //*****************************************AdDAO*********************************
    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    /**
     * Each call may first restart tracking through checkTimeLocation. It then returns the
     * tracker's location, or null when no tracker exists.
     */
    public Location getLocation() {
        checkTimeLocation();
        // No tracking manager exists on devices without GPS
        return sInstance.track != null ? sInstance.track.getLocation() : null;
    }

    /**
     * Stores the current time in epoch milliseconds. commit writes synchronously, so the next
     * checkTimeLocation sees the new value.
     */
    private void saveTimeLocation() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PBSDFPDEFINES.SP_PREF_SPACE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Date newTime = new Date();
        editor.putLong(PBSDFPDEFINES.SP_PREF_TIME_LASTUPDATE_COORD, newTime.getTime());
        editor.commit();
    }

    /**
     * Tracking restarts only when the tracker is inactive and the current time is past the stored
     * time plus TIMETOUPDATE. For example, a fix stored at 1,000,000 ms waits until 1,000,000 +
     * TIMETOUPDATE ms. A missing value reads as 0, so the first check finds the interval already
     * passed unless TIMETOUPDATE reaches the present.
     */
    private void checkTimeLocation() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(PBSDFPDEFINES.SP_PREF_SPACE, Context.MODE_PRIVATE);
        long storedTime = sharedPreferences.getLong(PBSDFPDEFINES.SP_PREF_TIME_LASTUPDATE_COORD, 0);
        Date currentTime = new Date();
        Date updatingTime = new Date(storedTime + PBSDFPDEFINES.TIMETOUPDATE);
        if (sInstance.hasGps) {
            // A tracker that is already running is left alone, even if the interval has passed.
            if (!sInstance.track.isActive() && currentTime.after(updatingTime)) {
                Log.d(TAG, "Updating Location ");
                sInstance.track.subscribe(sInstance);
                sInstance.track.init();
            }
        }
    }

    private String getMobcon() {
        // "WIFI,SDK" is sent when the active network is a connected Wi-Fi one and "3G,SDK"
        // otherwise.
        String response = isWifiConnected() ? "WIFI,SDK" : "3G,SDK";
        return response;
    }

    //**************************************************************************
    //Section: INTERNET METHODS
    //*****************************************AdDAO*********************************
    public boolean isOnline() {
        // True only when an active network exists and reports that it is connected. The type of
        // network does not matter.
        ConnectivityManager cm = (ConnectivityManager) sInstance.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Static, but it reads the shared instance's context, so getInstance must have been called
     * first. Any connected network other than Wi-Fi, including Ethernet, yields the "3G,SDK" tag.
     */
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) sInstance.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    //**************************************************************************
    //Section: TRACKING
    //*****************************************AdDAO*********************************
    @Override
    public void gpsActivate() {
        // Both GPS state callbacks only log. They change no state.
        Log.d(TAG, "gpsActivate");
    }

    @Override
    public void gpsDesactivate() {
        Log.d(TAG, "gpsDesactivate");
    }

    @Override
    public void setNetworkPosition(Location location) {
        // Network fixes refresh the stored timestamp only on devices without the GPS feature. On
        // GPS devices they are ignored.
        if (!sInstance.hasGps) {
            saveTimeLocation();
            String message = "setNetworkPosition: LON:" + location.getLongitude() + " LAT: " + location.getLatitude();
            Log.d(TAG, message);
        }
    }

    /**
     * A single GPS fix completes a tracking cycle. The timestamp is saved, this instance
     * unsubscribes and the tracker stops, until checkTimeLocation or a new ad restarts it. The
     * location itself is not kept here; getLocation reads it from the tracker.
     */
    @Override
    public void setGPSPosition(Location location) {
        String message = "setGPSPosition: LON:" + location.getLongitude() + " LAT: " + location.getLatitude();
        Log.d(TAG, message);

        saveTimeLocation();
        sInstance.track.unsubscribe(this);
        sInstance.track.stop();
    }

    //**************************************************************************
    //Section: Class Interstitial
    //*****************************************AdDAO*********************************
    private class InterstitialAdListener extends AdListener {
        /**
         * A successful load is reported to listeners as a show event.
         */
        @Override
        public void onAdLoaded() {
            String message = "Interstitial Loaded";
            Log.d(TAG, message + ": " + section);
            showInterstitial();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            String message = "Interstitial Error (%s)";
            message = String.format(message, getErrorReason(errorCode));
            Log.e(TAG, message + ": " + section);
            // A failed load is reported as a hide event, unless the left-application flag is still
            // set from a previous interstitial.
            hideInterstitial();
        }

        @Override
        public void onAdOpened() {
            String message = "onInterstitialAdOpened";
            Log.d(TAG, message + ": " + section);
        }

        @Override
        public void onAdClosed() {
            String message = "onInterstitialAdClosed";
            Log.d(TAG, message + ": " + section);
            hideInterstitial();
        }

        @Override
        public void onAdLeftApplication() {
            String message = "onInterstitialAdLeftApplication";
            Log.d(TAG, message + ": " + section);
            // Suppresses the hide that onAdClosed would otherwise broadcast when the user comes
            // back.
            adInterstitialLeftApplication = true;
        }

        /**
         * Maps the SDK's four documented error codes to short text. Any other code becomes
         * "Unknown error".
         */
        private String getErrorReason(int errorCode) {
            String errorReason = "";
            switch (errorCode) {
                case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorReason = "Internal error";
                    break;
                case PublisherAdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorReason = "Invalid request";
                    break;
                case PublisherAdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorReason = "Network Error";
                    break;
                case PublisherAdRequest.ERROR_CODE_NO_FILL:
                    errorReason = "No fill";
                    break;
                default:
                    errorReason = "Unknown error";
            }
            return errorReason;
        }
    }

    /**
     * Event names from the creative are matched case-insensitively. "show", "close" and "log" are
     * relayed, and any other name is only logged.
     */
    private class InterstitialAppEventListener implements AppEventListener {
        @Override
        public void onAppEvent(String name, String info) {
            String message = "Interstitial onAppEvent (%s, %s)";
            message = String.format(message, name, info);
            Log.d(TAG, message);

            if (name.equalsIgnoreCase("show")) {
                showInterstitial();
            } else if (name.equalsIgnoreCase("close")) {
                hideInterstitial();
            } else if (name.equalsIgnoreCase("log")) {
                alertInterstitial(info);
            }
        }
    }

    //**************************************************************************
    //Section: Class Banner
    //*****************************************AdDAO*********************************
    private class BannerAdListener extends AdListener {
        /**
         * The banner this listener was attached to, passed along in every broadcast it triggers.
         */
        private final PublisherAdView adView;

        public BannerAdListener(PublisherAdView adView) {
            this.adView = adView;
        }

        @Override
        public void onAdLoaded() {
            showBanner(adView);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            String message = "Banner Error: (%s)";
            message = String.format(message, getErrorReason(errorCode));
            // Load failures are only logged. Banner listeners get no callback, so a caller waiting
            // for onShowBanner just never receives it.
            Log.e(TAG, message + ": " + sInstance.section);
        }

        @Override
        public void onAdOpened() {
            String message = "onBannerAdOpened";
            Log.d(TAG, message + ": " + sInstance.section);
            // Opening the ad, for example on a tap, is reported to listeners as hiding the banner.
            hideBanner(adView);
        }

        /**
         * Closing the opened ad sends no broadcast, so listeners get no event marking the banner's
         * return.
         */
        @Override
        public void onAdClosed() {}

        @Override
        public void onAdLeftApplication() {
            String message = "onBannerAdLeftApplication";
            Log.d(TAG, message + ": " + sInstance.section);
            hideBanner(adView);
        }

        /**
         * Same mapping as the interstitial version: four known codes, with everything else
         * reported as "Unknown error".
         */
        private String getErrorReason(int errorCode) {
            String errorReason = "";
            switch (errorCode) {
                case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorReason = "Internal error";
                    break;
                case PublisherAdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorReason = "Invalid request";
                    break;
                case PublisherAdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorReason = "Network Error";
                    break;
                case PublisherAdRequest.ERROR_CODE_NO_FILL:
                    errorReason = "No fill";
                    break;
                default:
                    errorReason = "Unknown error";
            }
            return errorReason;
        }
    }

    /**
     * Event names are matched as in the interstitial handler, but each broadcast carries the
     * originating banner view.
     */
    private class BannerAppEventListener implements AppEventListener {
        private final PublisherAdView adView;

        public BannerAppEventListener(PublisherAdView adView) {
            this.adView = adView;
        }

        @Override
        public void onAppEvent(String name, String info) {
            String message = "Banner onAppEvent (%s, %s)";
            message = String.format(message, name, info);
            Log.d(TAG, message);
            if (name.equalsIgnoreCase("show")) {
                showBanner(adView);
            } else if (name.equalsIgnoreCase("close")) {
                hideBanner(adView);
            } else if (name.equalsIgnoreCase("log")) {
                // The alert text is the formatted log message that contains both name and info,
                // not the raw info string the interstitial handler passes.
                alertBanner(adView, message);
            }
        }
    }

    //**************************************************************************
    //Section: Class Preroll
    //*****************************************AdDAO*********************************
    private class PrerollErrorListener implements AdErrorEvent.AdErrorListener {
        /**
         * Shared by the AdsLoader and each AdsManager, so load errors and playback errors both
         * reach onPrerolErrorListener as the IMA error message.
         */
        @Override
        public void onAdError(AdErrorEvent adErrorEvent) {
            showErrorPrerol(adErrorEvent.getError().getMessage());
        }
    }

    /**
     * Runs once per successful ad request and prepares the returned manager before handing it to
     * listeners.
     */
    private class PrerollLoadedListener implements AdsLoader.AdsLoadedListener {
        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
            AdsManager mAdsManager = adsManagerLoadedEvent.getAdsManager();
            // Attach event and error event listeners.
            mAdsManager.addAdErrorListener(new PrerollErrorListener());
            mAdsManager.addAdEventListener(new PrerollEventListener());
            // Listeners are attached before init so that events raised during initialization are
            // not missed.
            mAdsManager.init();
            onPrerolAdsManagerLoaded(mAdsManager);
        }
    }

    /**
     * Translates IMA event types into preroll broadcasts. ALL_ADS_COMPLETED clears the stored
     * request. Event types not listed here are ignored.
     */
    private class PrerollEventListener implements AdEvent.AdEventListener {
        @Override
        public void onAdEvent(AdEvent event) {
            switch (event.getType()) {
                case LOADED:
                    onPrerolLoaded();
                    break;
                case CONTENT_PAUSE_REQUESTED:
                    onPrerolPauseRequested();
                    break;
                case CONTENT_RESUME_REQUESTED:
                    onPrerolResumeRequested();
                    break;
                case SKIPPED:
                    onPrerolSkipped();
                    break;
                case STARTED:
                    onPrerolStarted();
                    break;
                case PAUSED:
                    onPrerolPaused();
                    break;
                case RESUMED:
                    onPrerolResumed();
                    break;
                case FIRST_QUARTILE:
                    onPrerolFirstQuartle();
                    break;
                case MIDPOINT:
                    onPrerolSecondQuartle();
                    break;
                case THIRD_QUARTILE:
                    onPrerolThirdQuartle();
                    break;
                case COMPLETED:
                    onPrerolCompleted();
                    break;
                case ALL_ADS_COMPLETED:
                    onPrerolDestroyAd();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by banner hosts. Show and hide calls carry the view that raised the event; alert
     * carries the formatted app-event message.
     */
    public interface AdDAOBannerListener {
        public void onShowBanner(PublisherAdView adview);

        public void onHideBanner(PublisherAdView adview);

        public void onAlertBanner(PublisherAdView adview, String text);
    }

    //**************************************************************************
    //Section: Listener
    //*****************************************AdDAO*********************************
    public interface AdDAOInterstitialListener {
        /**
         * Interstitial callbacks carry no ad object. Hide is suppressed after the user has left
         * the app from the ad.
         */
        public void onShowInterstitial();

        public void onHideInterstitial();

        public void onAlertInterstitial(String text);
    }

    /**
     * Receives the prepared AdsManager first, then the playback events mapped from IMA types, with
     * MIDPOINT delivered as the second quarter.
     */
    public interface AdDAOPrerolListener {
        public void onPrerolAdsManagerLoaded(AdsManager adManager);

        public void onPrerolLoaded();

        public void onPrerolResumeRequested();

        public void onPrerolResumed();

        public void onPrerolPauseRequested();

        public void onPrerolPaused();

        public void onPrerolSkipped();

        public void onPrerolStarted();

        public void onPrerolFirstdQuarter();

        public void onPrerolSecondQuarter();

        public void onPrerolThirdQuarter();

        public void onPrerolCompleted();

        /**
         * Receives only the IMA error message text, whether the failure came from loading or from
         * playback.
         */
        public void onPrerolErrorListener(String text);

        /**
         * Called on ALL_ADS_COMPLETED, after the stored request has been cleared.
         */
        public void onPrerolDestroyAd();
    }
}
