package com.raltenex.as.col.activities.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.activities.news.NewsDetailActivity;
import com.raltenex.as.col.activities.tag.TagDetailActivity;
import com.raltenex.as.col.dao.model.general.Section;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;

import contentserver.ContentServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NewsSectionFragmentTest {

    /** Opens a menu section from the launcher; with a url, a top-level copy of it reading that url. */
    public static FrontPageActivity open(String id, String url) throws Exception {
        ContentServer.ensureStarted();
        FrontPageActivity activity = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        // Leaving the front page while it loads is not what is tested here.
        Waits.until(() -> activity.findViewById(R.id.frontPagViewPager) != null
                && ((ViewPager) activity.findViewById(R.id.frontPagViewPager)).getAdapter() != null);
        Section section = RemoteDataDAO.getInstance(activity).getSectionById(id);
        if (url != null) {
            Section copy = new Section();
            copy.setId(id);
            copy.setType(section.getType());
            copy.setName(section.getName());
            copy.setUrl(url);
            section = copy;
        }
        activity.setCurrentSection(section);
        activity.loadSection();
        return activity;
    }

    public static int rows(FrontPageActivity activity, int listId) {
        View list = activity.findViewById(listId);
        return list == null ? 0 : ((ListView) list).getAdapter().getCount();
    }

    public static boolean showsError(FrontPageActivity activity) {
        View error = activity.findViewById(R.id.errorContent);
        return error != null && error.getVisibility() == View.VISIBLE;
    }

    /** Finishes loading the template of the pager's current page and gives the script it then ran. */
    public static String painted(ViewPager pager) {
        WebView web = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()))
                .getView().findViewById(R.id.newsWebView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("function pinta_noticia"));
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        return shadowOf(web).getLastLoadedUrl();
    }

    @After
    public void settle() {
        Waits.settle();
    }

    /**
     * J9-J11: one tab per subsection, on the default one; a jumpToWeb row opens the browser, another row the
     * detail, which pages the other articles from it, paints it with the template and shares it.
     */
    @Test
    public void sectionTabsListAndDetail() throws Exception {
        FrontPageActivity activity = open("_futbol", null);
        Waits.until(() -> rows(activity, R.id.newsList) > 4);
        ViewPager tabs = activity.findViewById(R.id.newsViewPager);
        assertEquals(7, tabs.getAdapter().getCount());
        assertEquals(0, tabs.getCurrentItem());

        ListView list = activity.findViewById(R.id.newsList);
        shadowOf(list).performItemClick(1);
        assertEquals("http://tickets.example/final", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(list).performItemClick(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.newsViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(painted(pager).matches("javascript:\\(pinta_noticia\\(\\{noticia:\".*renueva.*"));
        assertFalse(((WebView) detail.findViewById(R.id.newsWebView)).getSettings().getAllowUniversalAccessFromFileURLs());

        detail.getSupportActionBar().getCustomView().findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("El delantero renueva hasta 2030",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * J17 in a section: a subsection opened by itself starts on its own tab, the tag list, whose rows open the
     * tag detail; with a subsection before it unavailable and another of no known kind, those get no tab, the
     * default is still shown and counted, and each page shown is counted as its own subsection.
     */
    @Test
    public void subsectionOpensOnItsTagTab() throws Exception {
        FrontPageActivity activity = open("_futbol_noticias_tag", null);
        Waits.until(() -> rows(activity, R.id.tagList) > 3);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.newsViewPager)).getCurrentItem());
        shadowOf((ListView) activity.findViewById(R.id.tagList)).performItemClick(0);
        assertEquals(TagDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Section news = RemoteDataDAO.getInstance(activity).getSectionById("_futbol_noticias");
        Section standings = RemoteDataDAO.getInstance(activity).getSectionById("_futbol_clasificacion");
        news.setAvailable(false);
        standings.setId("_futbol_otros");
        try {
            ShadowLog.clear();
            activity.loadSection();
            Waits.until(() -> rows(activity, R.id.tagList) > 3);
            ViewPager tabs = activity.findViewById(R.id.newsViewPager);
            assertEquals(5, tabs.getAdapter().getCount());
            assertEquals(5, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.scrollTabs)).getChildAt(0)).getChildCount());
            assertEquals(0, tabs.getCurrentItem());
            assertTrue(ShadowLog.getLogsForTag("StatisticsDAO").stream()
                    .anyMatch(log -> log.msg.startsWith("state futbol:futbol_noticias_tag portada")));
            tabs.setCurrentItem(1);
            assertTrue(ShadowLog.getLogsForTag("StatisticsDAO").stream()
                    .anyMatch(log -> log.msg.startsWith("state futbol:futbol_resultados articulo")));
        } finally {
            news.setAvailable(true);
            standings.setId("_futbol_clasificacion");
        }
    }

    /** Offline, a list loaded before comes from the cache; one never loaded shows the error view. */
    @Test
    public void offlineUsesTheCachedList() throws Exception {
        FrontPageActivity activity = open("_futbol_noticias", "futbol/noticias.json");
        Waits.until(() -> rows(activity, R.id.newsList) > 4);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            activity.loadSection();
            Waits.until(() -> rows(activity, R.id.newsList) > 4);

            activity.getCurrentSection().setUrl("futbol/nunca.json");
            activity.loadSection();
            Waits.until(() -> showsError(activity));
        } finally {
            // The DAOs are process-wide and keep their first context.
            shadowOf(cm).setActiveNetworkInfo(network);
        }
    }

    /**
     * A first load that fails shows the error view and a later one the list again; a refresh that fails keeps
     * the list and stops its spinner.
     */
    @Test
    public void failedLoadsLeaveTheListUsable() throws Exception {
        FrontPageActivity activity = open("_futbol_noticias", "futbol/noticias.json");
        Waits.until(() -> rows(activity, R.id.newsList) > 4);
        String port = System.getProperty("http.proxyPort");
        try {
            System.setProperty("http.proxyPort", "1");
            activity.loadSection();
            Waits.until(() -> showsError(activity));
            System.setProperty("http.proxyPort", port);
            for (Fragment page : activity.getSupportFragmentManager().findFragmentById(R.id.sectionFrame)
                    .getChildFragmentManager().getFragments()) {
                if (page instanceof NewsListFrontFragment) {
                    ((NewsListFrontFragment) page).loadInformation();
                }
            }
            Waits.until(() -> rows(activity, R.id.newsList) > 4);
            SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
            assertEquals(View.VISIBLE, swipe.getVisibility());

            System.setProperty("http.proxyPort", "1");
            swipe.setRefreshing(true);
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            Waits.settle();
            assertFalse(swipe.isRefreshing());
            assertEquals(View.VISIBLE, swipe.getVisibility());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** A row reused for an item without a pretitle shows none, not the one of the item it showed before. */
    @Test
    public void reusedRowShowsNoOldPretitle() throws Exception {
        FrontPageActivity activity = open("_futbol_noticias", "futbol/noticias_sin_antetitulo.json");
        Waits.until(() -> rows(activity, R.id.newsList) > 3);
        ListView list = activity.findViewById(R.id.newsList);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Copa", ((TextView) row.findViewById(R.id.subtitle_news)).getText().toString());
        list.getAdapter().getView(2, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.subtitle_news)).getText().toString());
    }
}
