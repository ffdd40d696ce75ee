/*
 * Robolectric tests for the front page. Before each test the content server starts, three DAO
 * singletons are reset through reflection, and FrontPageActivity is built; setUp then waits until
 * the news list has more than nine rows and the video list more than two. Helpers find a ListView
 * by id across the attached fragments, fetch the front fragment in sectionFrame, read the next
 * started activity or the latest alert, and switch the shadow network off. Tests click rows and
 * views and check the intents, alerts and error view that follow. Tests that change the shared ad
 * settings or the default exception handler restore them in finally blocks.
 */
package com.raltenex.as.col.activities.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.activities.news.NewsDetailActivity;
import com.raltenex.as.col.activities.tag.TagExternalSectionActivity;
import com.raltenex.as.col.dao.model.ads.AS_IABMediumRectangleObject;
import com.raltenex.as.col.dao.model.ads.AdsSettings;
import com.raltenex.as.col.dao.model.home.BlockNews;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.reader.DatabaseDAO;
import com.raltenex.as.col.dao.reader.NewsDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.RemoteHomeNewsDAO;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FrontPageFragmentTest {

    private FrontPageActivity host;

    @Before
    public void openFrontPage() throws Exception {
        ContentServer.ensureStarted();
        // These are reset before the activity is built, so the DAOs are recreated for this test's
        // context instead of serving an earlier test's instance and data.
        forget(RemoteHomeNewsDAO.class);
        forget(NewsDAO.class);
        forget(DatabaseDAO.class);
        host = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        // Loading runs in the background. Rows in both lists mean both the news and the video
        // feeds have reached their adapters.
        Waits.until(() -> list(R.id.newsList) != null && list(R.id.newsList).getCount() > 9
                && list(R.id.videoList) != null && list(R.id.videoList).getCount() > 2);
    }

    /** The DAOs are singletons holding the context of an earlier test. */
    private static void forget(Class<?> singleton) throws Exception {
        // Each listed class keeps its instance in a static field named sInstance. Setting that
        // field to null on the class drops the held instance.
        Field instance = singleton.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private ListView list(int id) {
        // Searches every attached fragment and returns the first view with this id. It returns
        // null when no fragment has such a view yet, which the wait in setUp depends on.
        for (Fragment page : host.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().findViewById(id) != null) {
                return page.getView().findViewById(id);
            }
        }
        return null;
    }

    private FrontPageFragment front() {
        return (FrontPageFragment) host.getSupportFragmentManager().findFragmentById(R.id.sectionFrame);
    }

    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    private String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String played() {
        // A one-slot array lets the polling lambda keep the intent it found. Videos can start
        // after background work, so the helper waits for an intent and returns its data URI.
        Intent[] started = new Intent[1];
        Waits.until(() -> (started[0] = next()) != null);
        return started[0].getDataString();
    }

    private void goOffline() {
        // With a null active network the shadow ConnectivityManager reports no connection.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @After
    public void settle() {
        Waits.settle();
    }

    @Test
    public void frontPageShowsOnePageAndTitlePerTab() {
        // The scroll's first child holds one title view per tab. Its count must equal the pager's
        // page count.
        ViewGroup strip = (ViewGroup) ((ViewGroup) host.findViewById(R.id.scrollTabs)).getChildAt(0);
        assertEquals(5, strip.getChildCount());
        assertEquals("V\u00eddeos", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals(5, ((ViewPager) host.findViewById(R.id.frontPagViewPager)).getAdapter().getCount());
    }

    @Test
    public void tappingANewsOpensTheDetailOfItsBlockAtItsPosition() {
        // Position 5 falls in the Futbol block, where the detail expects in-block position 1. The
        // publiKey extra is checked only for its noticias/ prefix.
        list(R.id.newsList).performItemClick(null, 5, 0);
        Intent detail = next();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Futbol", ((BlockNews) detail.getSerializableExtra("news")).getTitle());
        assertEquals(1, detail.getIntExtra("position", -1));
        assertTrue(detail.getStringExtra("publiKey").startsWith("noticias/"));
    }

    @Test
    public void webItemsAndSponsorOpenMatchDetailOrBrowserAndViewMoreOpensTheTagList() {
        ListView news = list(R.id.newsList);
        // Row 2 opens match detail with a data link ending in marcador.js2. Row 3 opens its URL
        // directly. Row 9 and row 0's sponsor view are clicked as views rather than as list items.
        news.performItemClick(null, 2, 0);
        assertTrue(next().getStringExtra("dataLink").endsWith("/2026/12/17/p_1001/marcador.js2"));
        news.performItemClick(null, 3, 0);
        assertEquals("http://news.example/especial/mercado.html", next().getDataString());
        // The view-more action sits on the row's own view, so the view is built from the adapter
        // and clicked, instead of using performItemClick.
        news.getAdapter().getView(9, null, news).performClick();
        assertEquals("motor", next().getStringExtra("url_section_tag"));
        news.getAdapter().getView(0, null, news).findViewById(R.id.sponsor_frontpage).performClick();
        assertEquals("http://news.example/patrocinador.html", next().getDataString());
    }

    @Test
    public void videoTabPlaysTheVideoUrlOrAsksTheGeoServiceForIt() {
        // Both items must end in a started video URL. played() waits, because item 1's URL comes
        // from the geo service lookup.
        list(R.id.videoList).performItemClick(null, 0, 0);
        assertEquals("http://feeds.example/video/clips/4002.mp4", played());
        list(R.id.videoList).performItemClick(null, 1, 0);
        assertEquals("http://feeds.example/video/clips/4003.mp4", played());
    }

    @Test
    public void blockedOrOfflineVideoShowsAnAlert() {
        // Item 2 is refused by region. The alert appears only after the background check, so the
        // test waits for it.
        list(R.id.videoList).performItemClick(null, 2, 0);
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(host.getString(R.string.video_error_message_region), alert());
        goOffline();
        list(R.id.videoList).performItemClick(null, 0, 0);
        // Offline, even item 0 gets the no-internet alert immediately, and no player is started.
        assertEquals(host.getString(R.string.video_error_message_no_internet), alert());
        assertNull(next());
    }

    @Test
    public void offlineTheFrontPageComesFromTheCache() throws Exception {
        // The instance loaded in setUp is dropped again, so offline data must come from the cache
        // rather than from memory.
        forget(RemoteHomeNewsDAO.class);
        goOffline();
        front().loadInformation();
        Waits.until(() -> RemoteHomeNewsDAO.getInstance(host).getNewsBlock("Motor") != null);
        assertEquals(View.GONE, host.findViewById(R.id.errorContent).getVisibility());
    }

    @Test
    public void badFeedShowsAnErrorViewWhoseTapReloads() {
        View error = host.findViewById(R.id.errorContent);
        // The front fragment is registered as a listener so it hears the load of a feed this test
        // expects to fail.
        RemoteHomeNewsDAO.getInstance(host).addListener(front());
        RemoteHomeNewsDAO.getInstance(host).loadRemoteData("home/roto.json");
        Waits.until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(host.getString(R.string.home_results_error_message), ((TextView) host.findViewById(R.id.errorMessage)).getText().toString());
        // Tapping the error view reloads. When the view hides again, the pager must be visible.
        error.performClick();
        Waits.until(() -> error.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.frontPagViewPager).getVisibility());
    }

    /**
     * Returns the first attached FrontPageNewsTabFragment, or null if none is attached.
     */
    private FrontPageNewsTabFragment newsTab() {
        for (Fragment page : host.getSupportFragmentManager().getFragments()) {
            if (page instanceof FrontPageNewsTabFragment) {
                return (FrontPageNewsTabFragment) page;
            }
        }
        return null;
    }

    @Test
    public void videoBlockWhoseTitleHoldsAnUnderscoreShowsItsVideosAndViewMore() {
        ListView videos = list(R.id.videoList);
        // Row 0's title comes from the video block. Row 3 is its view-more row, which opens the
        // videos tag list.
        View first = videos.getAdapter().getView(0, null, videos);
        assertEquals("Los goles de la jornada", ((TextView) first.findViewById(R.id.title_video)).getText().toString());
        videos.getAdapter().getView(3, null, videos).performClick();
        Intent more = next();
        assertEquals(TagExternalSectionActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("videos", more.getStringExtra("url_section_tag"));
    }

    @Test
    public void medRectsOfTwoBlocksAtTheSameRowSurviveAReloadAndFollowTheRowBoundLast() {
        FrontPageNewsTabFragment tab = newsTab();
        AdsSettings ads = RemoteDataDAO.getInstance(host).getGeneralSettings().getAdsSettings();
        String[] blocks = {"Destacados", "Futbol"};
        PublisherAdView[] banners = new PublisherAdView[2];
        try {
            // These calls change the shared AdsSettings for the _frontpage section, so the finally
            // block disables the ads and clears their list for later tests.
            ads.addAsPBS_MedRect_AdsEnabledDict("_frontpage", true);
            for (int i = 0; i < 2; i++) {
                AS_IABMediumRectangleObject ad = new AS_IABMediumRectangleObject();
                ad.setBlockId(blocks[i]);
                // Both rectangles share position 2 but belong to different blocks.
                ad.setPosition(2);
                ad.setAdUnitName("robapaginas" + i);
                ads.addAsPBS_MedRect_AdsDict("_frontpage", ad);
                banners[i] = new PublisherAdView(host);
                banners[i].setAdSizes(AdSize.MEDIUM_RECTANGLE);
                banners[i].setAdUnitId("/7811748/app_deportes/noticias/robapaginas" + i);
                // Each banner is handed to the tab before loadInformation rebuilds the list, so
                // both are available when the rows are laid out.
                tab.onShowBanner(banners[i]);
            }
            tab.loadInformation();
            ListView news = list(R.id.newsList);
            // Twelve rows without footers, the ad rows included.
            assertEquals(12, news.getAdapter().getCount() - news.getFooterViewsCount());
            // Row 6 is built twice. The second build must still hold the banner, and it must be
            // the second block's banner, matched by its parent being that view's content.
            news.getAdapter().getView(6, null, news);
            View again = news.getAdapter().getView(6, null, news);
            assertSame(again.findViewById(R.id.content), banners[1].getParent());
        } finally {
            ads.addAsPBS_MedRect_AdsEnabledDict("_frontpage", false);
            ads.addAsPBS_MedRect_AdsDict("_frontpage", new ArrayList<AS_IABMediumRectangleObject>());
        }
    }

    @Test
    public void anUncaughtExceptionGoesOnToTheHandlerTheNewsTabReplaced() {
        // The default handler is process-wide, so it is saved here and restored in finally.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] heard = new Throwable[1];
        try {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> heard[0] = e);
            FrontPageNewsTabFragment tab = newsTab();
            // Detaching and reattaching the tab re-runs its view setup. Afterwards the current
            // default handler must still pass exceptions on to the one installed before.
            host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
            host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
            RuntimeException crash = new RuntimeException("crash");
            // The handler is called directly, because throwing on the test thread would fail the
            // test.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, heard[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** The front-page news list that lays its blocks out by row counting. */
    @Test
    public void newsFragmentCountsViewMoreRowsAndShowsOpinionAuthors() {
        // Item 1 of the Futbol block is given the opinion typology and an author, so its row
        // should show the author view.
        Item opinion = ((BlockNews) RemoteHomeNewsDAO.getInstance(host).getNewsBlock("Futbol")).getItem(1);
        opinion.setTypology("opinion");
        opinion.setAuthor("Juan Mora");
        FrontPageNewsFragment fragment = new FrontPageNewsFragment();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putSerializable("section", RemoteHomeNewsDAO.getInstance(host).getSectionBlock().getTabs().get(0));
        fragment.getArguments().putString("sectionIdentifier", "_frontpage");
        // A plain FragmentActivity hosts the fragment, so any activity the fragment starts is
        // recorded on that host.
        FragmentActivity other = Robolectric.setupActivity(FragmentActivity.class);
        other.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView news = fragment.getView().findViewById(R.id.newsList);
        assertEquals(10, news.getAdapter().getCount() - news.getFooterViewsCount());
        View row = news.getAdapter().getView(5, null, news);
        assertEquals(View.VISIBLE, row.findViewById(R.id.author_info).getVisibility());
        assertEquals("Juan Mora", ((TextView) row.findViewById(R.id.author_info)).getText().toString());
        // Position 6 starts nothing when clicked as an item. Position 7 opens the Motor block at
        // in-block position 0.
        news.performItemClick(null, 6, 0);
        assertNull(shadowOf(other).getNextStartedActivity());
        news.performItemClick(null, 7, 0);
        Intent detail = shadowOf(other).getNextStartedActivity();
        assertEquals("Motor", ((BlockNews) detail.getSerializableExtra("news")).getTitle());
        assertEquals(0, detail.getIntExtra("position", -1));
    }
}
