package com.raltenex.as.col.activities.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.activities.news.NewsDetailActivity;
import com.raltenex.as.col.dao.model.general.Section;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsSectionFragmentTest {

    /** Opens the menu section id from the launcher; with a url, a top-level copy of it reading that url. */
    public static FrontPageActivity open(String id, String url) throws Exception {
        ContentServer.ensureStarted();
        FrontPageActivity activity = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        // The front page opens first; leaving it before its pager is set up is not what is tested here.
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

    /** J9 + J10: one tab per subsection, on the default one; a row opens the detail, a jumpToWeb row the browser. */
    @Test
    public void sectionTabsListAndTaps() throws Exception {
        FrontPageActivity activity = open("_futbol", null);
        Waits.until(() -> rows(activity, R.id.newsList) > 4);
        ViewPager pager = activity.findViewById(R.id.newsViewPager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        ListView list = activity.findViewById(R.id.newsList);
        shadowOf(list).performItemClick(2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isFromSection", false));
        assertEquals("futbol/noticias.json", detail.getStringExtra("url"));
        assertEquals(2, detail.getIntExtra("position", -1));

        shadowOf(list).performItemClick(1);
        assertEquals("http://tickets.example/final", shadowOf(activity).getNextStartedActivity().getDataString());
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
            // The DAOs are process-wide and keep the context they were first given.
            shadowOf(cm).setActiveNetworkInfo(network);
        }
    }
}
