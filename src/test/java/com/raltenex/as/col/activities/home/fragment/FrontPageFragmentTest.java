package com.raltenex.as.col.activities.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.activities.news.NewsDetailActivity;
import com.raltenex.as.col.dao.model.home.BlockNews;
import com.raltenex.as.col.dao.reader.DatabaseDAO;
import com.raltenex.as.col.dao.reader.NewsDAO;
import com.raltenex.as.col.dao.reader.RemoteHomeNewsDAO;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FrontPageFragmentTest {

    private FrontPageActivity host;

    @Before
    public void openFrontPage() throws Exception {
        ContentServer.ensureStarted();
        forget(RemoteHomeNewsDAO.class);
        forget(NewsDAO.class);
        forget(DatabaseDAO.class);
        host = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        Waits.until(() -> list(R.id.newsList) != null && list(R.id.newsList).getCount() > 9
                && list(R.id.videoList) != null && list(R.id.videoList).getCount() > 2);
    }

    /** The DAOs are singletons holding the context of an earlier test. */
    private static void forget(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private ListView list(int id) {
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
        Intent[] started = new Intent[1];
        Waits.until(() -> (started[0] = next()) != null);
        return started[0].getDataString();
    }

    private void goOffline() {
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @After
    public void settle() {
        Waits.settle();
    }

    @Test
    public void frontPageShowsOnePageAndTitlePerTab() {
        ViewGroup strip = (ViewGroup) ((ViewGroup) host.findViewById(R.id.scrollTabs)).getChildAt(0);
        assertEquals(5, strip.getChildCount());
        assertEquals("V\u00eddeos", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals(5, ((ViewPager) host.findViewById(R.id.frontPagViewPager)).getAdapter().getCount());
    }

    @Test
    public void tappingANewsOpensTheDetailOfItsBlockAtItsPosition() {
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
        news.performItemClick(null, 2, 0);
        assertTrue(next().getStringExtra("dataLink").endsWith("/2026/12/17/p_1001/marcador.js2"));
        news.performItemClick(null, 3, 0);
        assertEquals("http://news.example/especial/mercado.html", next().getDataString());
        news.getAdapter().getView(9, null, news).performClick();
        assertEquals("motor", next().getStringExtra("url_section_tag"));
        news.getAdapter().getView(0, null, news).findViewById(R.id.sponsor_frontpage).performClick();
        assertEquals("http://news.example/patrocinador.html", next().getDataString());
    }

    @Test
    public void videoTabPlaysTheVideoUrlOrAsksTheGeoServiceForIt() {
        list(R.id.videoList).performItemClick(null, 0, 0);
        assertEquals("http://feeds.example/video/clips/4002.mp4", played());
        list(R.id.videoList).performItemClick(null, 1, 0);
        assertEquals("http://feeds.example/video/clips/4003.mp4", played());
    }

    @Test
    public void blockedOrOfflineVideoShowsAnAlert() {
        list(R.id.videoList).performItemClick(null, 2, 0);
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(host.getString(R.string.video_error_message_region), alert());
        goOffline();
        list(R.id.videoList).performItemClick(null, 0, 0);
        assertEquals(host.getString(R.string.video_error_message_no_internet), alert());
        assertNull(next());
    }

    @Test
    public void offlineTheFrontPageComesFromTheCache() throws Exception {
        forget(RemoteHomeNewsDAO.class);
        goOffline();
        front().loadInformation();
        Waits.until(() -> RemoteHomeNewsDAO.getInstance(host).getNewsBlock("Motor") != null);
        assertEquals(View.GONE, host.findViewById(R.id.errorContent).getVisibility());
    }

    @Test
    public void badFeedShowsAnErrorViewWhoseTapReloads() {
        View error = host.findViewById(R.id.errorContent);
        RemoteHomeNewsDAO.getInstance(host).addListener(front());
        RemoteHomeNewsDAO.getInstance(host).loadRemoteData("home/roto.json");
        Waits.until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(host.getString(R.string.home_results_error_message), ((TextView) host.findViewById(R.id.errorMessage)).getText().toString());
        error.performClick();
        Waits.until(() -> error.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.frontPagViewPager).getVisibility());
    }
}
