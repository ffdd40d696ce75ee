/*
 * Loads the general settings in the background. Until they arrive only a progress view shows; if
 * loading fails, a tap on the error view tries again. Once the settings are in, it registers the
 * native-ad converters, checks the app version, puts the menu fragment in the left pane, shows the
 * default section and handles a push that launched the activity. currentSection is what the menu
 * picked and shownSection is what is on screen; setCurrentSection marks a change, and the change
 * is applied when the sliding pane closes. While started, it listens for push broadcasts and turns
 * each one into a dialog.
 */
package com.raltenex.as.col.activities.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.ViewGroup;

import com.comscore.analytics.comScore;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.nordetor.google_ads.ads.PBSDFPAdDAO;
import com.raltenex.as.col.R;
import com.raltenex.as.col.activities.general.GeneralFragmentActivity;
import com.raltenex.as.col.activities.general.fragment.SectionFragment;
import com.raltenex.as.col.activities.home.fragment.FrontPageFragment;
import com.raltenex.as.col.activities.home.fragment.FrontPageMenuFragment;
import com.raltenex.as.col.activities.match.MatchDetailActivity;
import com.raltenex.as.col.activities.news.fragment.NewsSectionFragment;
import com.raltenex.as.col.activities.notifications.AlertAgroupActivity;
import com.raltenex.as.col.activities.opinion.fragments.OpinionSectionFragment;
import com.raltenex.as.col.activities.photos.PhotoSectionGalleryActivity;
import com.raltenex.as.col.activities.result.fragment.ResultEnJuegoSectionFragment;
import com.raltenex.as.col.activities.result.fragment.ResultsPlayFragment;
import com.raltenex.as.col.activities.tag.fragment.TagViewSectionFragment;
import com.raltenex.as.col.dao.model.alert.NotificationSportItem;
import com.raltenex.as.col.dao.model.general.GeneralSettings;
import com.raltenex.as.col.dao.model.general.Section;
import com.raltenex.as.col.dao.reader.NotificationsDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.StatisticsDAO;
import com.raltenex.as.col.dao.reader.VersionDAO;
import com.raltenex.as.col.dao.reader.nativeAds.NativeAdsItemUtils;
import com.raltenex.as.col.dao.reader.nativeAds.NativeAdsSectionConverter;
import com.raltenex.as.col.push.PushIntentReceiver;
import com.raltenex.as.col.utils.DimenUtils;
import com.taptap.nativeads.NativeAds;

/**
 * The launcher. Loads the settings in the background before any fragment runs, then shows the
 * left menu (FrontPageMenuFragment) in a sliding pane beside the fragment of the current section,
 * starting with the first section of the first group. A section picked in the menu is loaded when
 * the pane closes.
 */
public class FrontPageActivity extends GeneralFragmentActivity {

    /**
     * The section picked last. It may be a subsection, which loadSection shows through its parent.
     */
    private Section currentSection;
    /**
     * The section whose fragment is on screen; it is copied back into currentSection when the
     * picked section opens its own screen instead.
     */
    private Section shownSection;
    /**
     * Set by setCurrentSection and cleared by loadSection; the pane-close listener reads it, so
     * closing the menu without a new pick reloads nothing.
     */
    private boolean sectionChanged;
    private SlidingPaneLayout slidingPane;
    private FrontPageMenuFragment menuFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each section fragment asks for its own ads.
        needToCallAdsOnResume = false;
        setContentView(R.layout.activity_front_page);
        slidingPane = (SlidingPaneLayout) findViewById(R.id.slidingPane);
        slidingPane.setSliderFadeColor(Color.TRANSPARENT);
        slidingPane.setPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelClosed(View panel) {
                // The fragment is swapped only after the pane has finished closing, not while the
                // menu is still sliding.
                if (sectionChanged) {
                    loadSection();
                }
            }
        });
        findViewById(R.id.startError).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the whole load; onPreExecute hides this error view again.
                new LoadSettingsTask().execute();
            }
        });
        // No fragment is added until this task succeeds, so section fragments can read the
        // settings from RemoteDataDAO.
        new LoadSettingsTask().execute();
    }

    @Override
    protected void configActionBar() {
        super.configActionBar();
        // This is the header that super.configActionBar just set. The share button's parent is
        // hidden, and the menu button takes its place and toggles the pane.
        View header = getSupportActionBar().getCustomView();
        ((View) header.findViewById(R.id.shareButton).getParent()).setVisibility(View.GONE);
        header.findViewById(R.id.menuButton).setVisibility(View.VISIBLE);
        header.findViewById(R.id.menuButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSlidingPane();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered with the notification permission, so only senders holding that permission
        // reach this receiver; onStop unregisters it.
        registerReceiver(pushReceiver, new IntentFilter("com.raltenex.as.col.NOTIFICATION"), PushIntentReceiver.PERMISSION_NOTIFICATION, null);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(pushReceiver);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Foreground tracking follows this activity's resume and pause.
        comScore.onEnterForeground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }

    /**
     * Runs on each start and on each retry; onPreExecute and onPostExecute switch between the
     * progress view and the error view.
     */
    private class LoadSettingsTask extends AsyncTask<Void, Void, GeneralSettings> {
        @Override
        protected void onPreExecute() {
            findViewById(R.id.startError).setVisibility(View.GONE);
            findViewById(R.id.startProgress).setVisibility(View.VISIBLE);
        }

        @Override
        protected GeneralSettings doInBackground(Void... params) {
            // Runs off the main thread; a null result means the load failed.
            return RemoteDataDAO.getInstance(getApplicationContext()).loadSettings();
        }

        @Override
        protected void onPostExecute(GeneralSettings settings) {
            findViewById(R.id.startProgress).setVisibility(View.GONE);
            if (settings == null) {
                // Offline or a broken configuration: tapping the message tries again.
                findViewById(R.id.startError).setVisibility(View.VISIBLE);
            } else {
                startWithSettings(settings);
            }
        }
    }

    private void startWithSettings(GeneralSettings settings) {
        // Set before loadSection, so the first section fragment already finds the converters.
        NativeAds.setConverters(new NativeAdsItemUtils(), new NativeAdsSectionConverter());
        NotificationsDAO.getInstance(getApplicationContext()).updateNotificationVersionTag();
        checkVersion();
        // The default section from the config is the first one shown.
        currentSection = settings.getConfig().getDefaultSettings();
        menuFragment = new FrontPageMenuFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.menuFrame, menuFragment).commit();
        // The default section is loaded before checkNeedPush, so a push that launched the app
        // opens on top of it.
        loadSection();
        checkNeedPush(getIntent());
    }

    /**
     * Asks to update when the published version requires it; a forced update cannot be dismissed.
     */
    private void checkVersion() {
        VersionDAO versionDAO = VersionDAO.getInstance(getApplicationContext(),
                RemoteDataDAO.getInstance(getApplicationContext()).getGeneralSettings().getVersionSettings());
        if (!versionDAO.isVersionOK()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(R.string.start_update_message)
                    .setCancelable(false).setPositiveButton(R.string.start_update, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Opens this package's page in the store through the market scheme.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        }
                    });
            if (!versionDAO.isNeededToUpdate()) {
                builder.setNegativeButton(R.string.start_later, null);
            }
            builder.create().show();
        }
    }

    public int getWidth() {
        return DimenUtils.getSize(getWindowManager()).x;
    }

    public int getHeight() {
        // The usable height: screen height minus the action bar.
        return DimenUtils.getSize(getWindowManager()).y - getSupportActionBar().getHeight();
    }

    public Section getCurrentSection() {
        return currentSection;
    }

    /**
     * Only marks the change; the new section is shown when the pane next closes.
     */
    public void setCurrentSection(Section section) {
        currentSection = section;
        sectionChanged = true;
    }

    public boolean isSectionChanged() {
        return sectionChanged;
    }

    public void setSectionChanged(boolean sectionChanged) {
        this.sectionChanged = sectionChanged;
    }

    /**
     * The results fragment on screen (a section or a front-page tab) decides: it allows the detail
     * only once its results are loaded.
     */
    public boolean isAllowAccesDetailResults() {
        // The first visible ResultEnJuegoSectionFragment decides; when none is visible, the detail
        // is refused.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ResultEnJuegoSectionFragment && fragment.isVisible()) {
                return ((ResultEnJuegoSectionFragment) fragment).isAllowAccesDirect();
            }
        }
        return false;
    }

    public void onClickViewMoreAcces(String section) {
        menuFragment.onClickViewMoreAcces(section);
    }

    /**
     * Used by the header's menu button.
     */
    public void toggleSlidingPane() {
        if (slidingPane.isOpen()) {
            slidingPane.closePane();
        } else {
            slidingPane.openPane();
        }
    }

    /**
     * Shows the current section. A subsection (reached through a pointer or "view more") opens
     * inside its parent, on its own tab.
     */
    public void loadSection() {
        // Cleared first, so a pane close right after this call does not load the section again.
        sectionChanged = false;
        Section section = currentSection;
        // Example: a picked section with parentId P is replaced by section P. P's default pointer
        // is cleared and the subsection is flagged, so P's fragment opens on the subsection's tab.
        if (section.getParentId() != null) {
            Section parent = RemoteDataDAO.getInstance(getApplicationContext()).getSectionById(section.getParentId());
            parent.removeDefualtPointerPostion();
            section.setDefaultSectionPointer(true);
            section = parent;
        }
        String type = section.getType();
        if (type.equalsIgnoreCase("alert_view") || type.equalsIgnoreCase("gallery_view")) {
            // These open their own screen: the section on screen stays the current one.
            currentSection = shownSection;
        }
        // The menu fragment's commit runs asynchronously, so on the first call it may have no view
        // yet; the highlight is refreshed only once it has one.
        if (menuFragment.getView() != null) {
            menuFragment.reloadMenu(currentSection);
        }
        SectionFragment fragment;
        if (type.equalsIgnoreCase("alert_view")) {
            openAlerts(section);
            return;
        } else if (type.equalsIgnoreCase("gallery_view")) {
            loadGalleryFromSection(section);
            return;
        } else if (type.equalsIgnoreCase("frontpage_view")) {
            fragment = new FrontPageFragment();
        } else if (type.equalsIgnoreCase("results_view")) {
            fragment = new ResultsPlayFragment();
        } else if (type.equalsIgnoreCase("opinion_view")) {
            fragment = new OpinionSectionFragment();
        } else if (type.equalsIgnoreCase("tag_view")) {
            fragment = new TagViewSectionFragment();
        } else {
            // Any type not matched above, known or unknown, gets the news fragment.
            fragment = new NewsSectionFragment();
        }
        Bundle args = new Bundle();
        // When a subsection was picked, the parent goes here; the fragment finds the tab through
        // the pointer flag.
        args.putSerializable("section", section);
        fragment.setArguments(args);
        shownSection = currentSection;
        // replace removes the previous section fragment, which pauses and so takes itself off the
        // ad DAO's listener lists.
        getSupportFragmentManager().beginTransaction().replace(R.id.sectionFrame, fragment).commit();
    }

    /**
     * The alert settings start with the groups of the first sport of the alert config.
     */
    private void openAlerts(Section section) {
        // The sports list must hold at least one item, or get(0) throws.
        NotificationSportItem sport = RemoteDataDAO.getInstance(getApplicationContext()).getGeneralSettings()
                .getAlertSettings().getBlockSports().getItems().get(0);
        Intent intent = new Intent(getApplicationContext(), AlertAgroupActivity.class);
        intent.putExtra("agrupaciones", sport.getAgrupaciones());
        intent.putExtra("name", section.getName());
        intent.putExtra("sectionName", section.getName());
        intent.putExtra("notificationName", sport.getName());
        intent.putExtra("omSectionName", section.getOmSection());
        intent.putExtra("omSubSection", section.getOmSubSection());
        intent.putExtra("omSubSubSection", section.getOmSubSubSection());
        intent.putExtra("omPageName", section.getOmPageName());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The gallery is passed its URL, title, statistics names and detail ad key as extras.
     */
    public void loadGalleryFromSection(Section section) {
        Intent intent = new Intent(getApplicationContext(), PhotoSectionGalleryActivity.class);
        intent.putExtra("urlGalleryFromMenu", section.getUrl());
        intent.putExtra("galleryTitle", section.getName());
        intent.putExtra("omSection", section.getOmSection());
        intent.putExtra("omSubSection", section.getOmSubSection());
        intent.putExtra("omSubSubSection", section.getOmSubSubSection());
        intent.putExtra("omPageName", section.getOmPageName());
        intent.putExtra("publiKey", section.getPubliSectionDetail());
        // Request code 1 lets onActivityResult mark the section fragment as coming back from a
        // detail screen.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * A detail screen started for request code 1 came back: the front page does not reload, and
     * the section sends its page view again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A match detail opened by checkNeedPush also uses code 1; the rich-push screen uses 6 and
        // is not handled here.
        if (requestCode == 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.sectionFrame);
            if (fragment instanceof FrontPageFragment) {
                ((FrontPageFragment) fragment).setNeedToUpdateFromDetail(false);
            }
            if (fragment instanceof SectionFragment) {
                ((SectionFragment) fragment).setReturnFromDetail(true);
            }
        }
    }

    /**
     * Asks for the preroll of the video; when it ends, or none is served, the video plays.
     */
    public void loadVideoOnScreen(final String title, final String urlContent, String omSection, String omSubSection,
            String omSubSubSection, String omPageName, String publiKey) {
        // The page name joins the section's page name and the title; for example, "home" and
        // "Goal" give "home:Goal".
        callToOmniture(omSection, omSubSection, omSubSubSection, null, "video", omPageName + ":" + title);
        // The listener is added before the preroll is requested, so no event is missed.
        PBSDFPAdDAO.getInstance(getApplicationContext()).addPrerolListener(new VideoPrerolListener(urlContent));
        PBSDFPAdDAO.getInstance(getApplicationContext()).createVideoPreroll(new VideoAdPlayer() {
        }, (ViewGroup) findViewById(R.id.sectionFrame), publiKey,
                RemoteDataDAO.getInstance(getApplicationContext()).getGeneralSettings().getAdsSettings().getPrefix());
    }

    private class VideoPrerolListener implements PBSDFPAdDAO.AdDAOPrerolListener {
        private final String urlContent;
        private AdsManager adsManager;

        VideoPrerolListener(String urlContent) {
            this.urlContent = urlContent;
        }

        private void playVideo() {
            // Removed once the ad DAO has finished going through its listeners.
            new Handler().post(new Runnable() {
                public void run() {
                    PBSDFPAdDAO.getInstance(getApplicationContext()).removePrerolListener(VideoPrerolListener.this);
                }
            });
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(urlContent), "video/*"));
        }

        public void onPrerolAdsManagerLoaded(AdsManager adManager) { adsManager = adManager; }
        /**
         * Relies on onPrerolAdsManagerLoaded having already stored adsManager.
         */
        public void onPrerolLoaded() { adsManager.start(); }
        public void onPrerolResumeRequested() {}
        public void onPrerolResumed() {}
        public void onPrerolPauseRequested() {}
        public void onPrerolPaused() {}
        public void onPrerolSkipped() { playVideo(); }
        public void onPrerolStarted() {}
        public void onPrerolFirstdQuarter() {}
        public void onPrerolSecondQuarter() {}
        public void onPrerolThirdQuarter() {}
        public void onPrerolCompleted() { playVideo(); }
        public void onPrerolErrorListener(String text) { playVideo(); }
        public void onPrerolDestroyAd() {}
    }

    /********************* Push messages, as the other push handlers *********************/

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            launchDialogMessagePush(intent);
        }
    };

    private void launchDialogMessagePush(final Intent push) {
        // A broadcast with no message shows nothing.
        if (!push.hasExtra("notfication_message")) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(push.getStringExtra("notfication_message")).setCancelable(false);
        // With a link, the dialog offers to open it or to hide the message; without one, it only
        // offers to acknowledge it.
        if (push.getStringExtra("notfication_url") != null) {
            builder.setPositiveButton("Ver", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The tap is counted in the statistics before the link opens.
                    statisticsNotificationAction(push.getStringExtra("notfication_url"));
                    checkNeedPush(push);
                }
            }).setNegativeButton("Ocultar", null);
        } else {
            builder.setPositiveButton("Aceptar", null);
        }
        builder.create().show();
    }

    /**
     * Opens what a push points at: a match, a rich-push page, or the browser.
     */
    private void checkNeedPush(Intent push) {
        String url = push.getStringExtra("notfication_url");
        // With a message and a link, the link's target opens. With a message alone, the dialog
        // shows. Without a message, nothing opens.
        if (push.hasExtra("notfication_message") && url != null) {
            // The URL picks the target: a match score link opens the match detail, the rich-push
            // pattern opens the rich-push screen, any other non-empty URL opens in the browser,
            // and an empty one opens nothing.
            if (url.contains("/marcador.js2")) {
                startActivityForResult(new Intent(getApplicationContext(), MatchDetailActivity.class).putExtra("dataLink", url), 1);
            } else if (url.contains("as.com/m/")) {
                startActivityForResult(new Intent(getApplicationContext(), RichPushHomeActivity.class).putExtra("url_rich_push", url)
                        .putExtra("description_rich_push", push.getStringExtra("notfication_message")), 6);
            } else if (url.length() > 0) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } else if (push.hasExtra("notfication_message")) {
            launchDialogMessagePush(push);
        }
        // Clears the push from the launching intent, so the same push is not handled a second time
        // through getIntent.
        getIntent().removeExtra("notfication_message");
        getIntent().removeExtra("notfication_url");
    }

    private void statisticsNotificationAction(String url) {
        // Uses the same URL tests as checkNeedPush to label the action; for example, a URL
        // containing "/marcador.js2" gives "deportivo" and an empty one gives "sinenlace".
        String alertType = url.length() == 0 ? "sinenlace" : url.contains("/marcador.js2") ? "deportivo"
                : url.contains("as.com/m/") ? "editorial" : "externo";
        StatisticsDAO.getInstance(getApplicationContext()).sendNotificationStatisticsAction(getApplication(), "primerplano", alertType, "event95", url);
    }
}
