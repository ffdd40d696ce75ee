/*
 * Drives the front page activity under Robolectric against a local content server started before
 * the tests. Each test launches the activity, waits for a fragment in the section frame and acts
 * through the sliding menu, view-more links or a push intent. It then checks the fragment shown,
 * the current section or the next started activity. The pane moves only as the window is drawn, so
 * a menu tap opens the pane, draws, clicks and draws again. After each test the HTTP proxy port is
 * restored from the stub.port property, and Waits.settle lets started loads finish.
 */
package com.raltenex.as.col.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.activities.home.fragment.FrontPageFragment;
import com.raltenex.as.col.activities.match.MatchDetailActivity;
import com.raltenex.as.col.activities.notifications.AlertAgroupActivity;
import com.raltenex.as.col.activities.result.fragment.ResultsPlayFragment;
import com.raltenex.as.col.activities.news.fragment.NewsSectionFragment;
import com.raltenex.as.col.activities.opinion.fragments.OpinionSectionFragment;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.dao.reader.RemoteHomeNewsDAO;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class FrontPageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.ensureStarted();
    }

    private static Fragment shown(FrontPageActivity activity) {
        // The fragment now in the section frame, or null before the first section is placed.
        return activity.getSupportFragmentManager().findFragmentById(R.id.sectionFrame);
    }

    private static FrontPageActivity launch() {
        // setup() takes the activity through create, start, resume and visible.
        FrontPageActivity activity = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        // Sections arrive after background loads, so the test polls instead of assuming a fragment
        // exists after setup.
        Waits.until(() -> shown(activity) != null);
        return activity;
    }

    // The pane slides as the window is drawn.
    private static void slide(FrontPageActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // An offscreen bitmap the size of the window; drawing into it is what advances the slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 30 steps of 50 ms of main-looper time, 1.5 s in all, each followed by a draw.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    private static void tapMenu(FrontPageActivity activity, String id) {
        // Opens the pane before the tap, as a user would.
        activity.toggleSlidingPane();
        slide(activity);
        ((View) activity.findViewById(R.id.tableSection).findViewWithTag(id).getParent().getParent()).performClick();
        // The section opens as the pane closes, so a second slide is needed before any check.
        slide(activity);
    }

    @After
    public void settle() {
        // Undoes a test that pointed the proxy at port 1, before settling, so loads still running
        // can reach the server.
        System.setProperty("http.proxyPort", System.getProperty("stub.port"));
        Waits.settle();
    }

    @Test
    public void launcherOpensDefaultSectionBesideTheMenu() {
        FrontPageActivity activity = launch();
        assertTrue(shown(activity) instanceof FrontPageFragment);
        assertEquals("_frontpage", activity.getCurrentSection().getId());
        View menu = activity.findViewById(R.id.tableSection);
        assertEquals("Opini\u00f3n", ((TextView) menu.findViewWithTag("_opinion")).getText().toString());
    }

    @Test
    public void menuTapOpensTheSectionWhenThePaneCloses() {
        FrontPageActivity activity = launch();
        tapMenu(activity, "_opinion");
        assertTrue(shown(activity) instanceof OpinionSectionFragment);
        assertEquals("_opinion", activity.getCurrentSection().getId());
    }

    @Test
    public void subsectionsExpandAndPointerOpensItsTargetTabInTheParent() {
        FrontPageActivity activity = launch();
        // Tapping the Futbol row expands its subsections instead of opening a section.
        View futbol = (View) activity.findViewById(R.id.tableSection).findViewWithTag("_futbol").getParent().getParent();
        futbol.performClick();
        assertEquals(View.VISIBLE, futbol.findViewById(R.id.subsections).getVisibility());
        // _masdeporte points into the news section of its parent and opens at the target tab
        // instead of a section of its own.
        tapMenu(activity, "_masdeporte");
        Waits.until(() -> shown(activity) instanceof NewsSectionFragment);
        ViewPager pager = (ViewPager) shown(activity).getView().findViewById(R.id.newsViewPager);
        // The pager's adapter is set only after the section's data loads, so the current item is
        // read after that.
        Waits.until(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getCurrentItem()); // Clasificacion, the third tab of Futbol
    }

    @Test
    public void viewMoreOpensItsSectionAndAlertsOpenTheirScreen() {
        FrontPageActivity activity = launch();
        tapMenu(activity, "_alert");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertAgroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Futbol", next.getStringExtra("notificationName"));
        // Alerts start their own screen, so the current section stays the front page.
        assertEquals("_frontpage", activity.getCurrentSection().getId());
        // A second tap must start the screen again.
        tapMenu(activity, "_alert");
        assertEquals(AlertAgroupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A view-more link opens a section by its id without going through the menu.
        activity.onClickViewMoreAcces("_resultados_enjuego");
        Waits.until(() -> shown(activity) instanceof ResultsPlayFragment);
    }

    @Test
    public void linkToASectionMissingFromTheSettingsOpensNothing() {
        FrontPageActivity activity = launch();
        // An id absent from the configured sections: nothing is opened and the front page stays.
        activity.onClickViewMoreAcces("_desconocida");
        // Slides so that any pending pane or fragment change would already have run before the
        // checks.
        slide(activity);
        assertTrue(shown(activity) instanceof FrontPageFragment);
        assertEquals("_frontpage", activity.getCurrentSection().getId());
    }

    @Test
    public void pushWithAMatchLinkOpensTheMatch() {
        // Extras under the key names PushIntentReceiver uses, as a tapped notification delivers
        // them.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), FrontPageActivity.class)
                .putExtra("notfication_message", "Gol").putExtra("notfication_url", "http://feeds.example/data/x/marcador.js2");
        FrontPageActivity activity = Robolectric.buildActivity(FrontPageActivity.class, push).setup().get();
        Waits.until(() -> shown(activity) != null);
        // A match link opens the match detail, with the link passed on as dataLink.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://feeds.example/data/x/marcador.js2", next.getStringExtra("dataLink"));
    }

    /** A new process: the DAOs are singletons holding what an earlier start read. */
    private static void forget(Class<?> singleton) throws Exception {
        // Clears the static sInstance field by reflection, so no DAO state carries over from an
        // earlier test.
        Field instance = singleton.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static ListView news(FrontPageActivity activity) {
        return (ListView) activity.findViewById(R.id.newsList);
    }

    @Test
    public void unreachableServerShowsTheRetryMessageUntilTheSettingsAreKept() throws Exception {
        forget(RemoteDataDAO.class);
        String port = System.getProperty("http.proxyPort");
        // Port 1 as the proxy makes every request fail to connect, so the start shows the error
        // view.
        System.setProperty("http.proxyPort", "1");
        FrontPageActivity activity = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        Waits.until(() -> activity.findViewById(R.id.startError).getVisibility() == View.VISIBLE);
        // Restored before the tap, so the retry reaches the server.
        System.setProperty("http.proxyPort", port);
        activity.findViewById(R.id.startError).performClick();
        // Waits until the news list exists and has rows, which means the retry loaded the settings
        // and the news.
        Waits.until(() -> news(activity) != null && news(activity).getCount() > 0);

        forget(RemoteDataDAO.class);
        forget(RemoteHomeNewsDAO.class);
        // Second start with both DAOs cleared, no active network and the proxy on port 1; the news
        // list still fills, so it must come from what the first start kept.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        System.setProperty("http.proxyPort", "1");
        FrontPageActivity offline = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        Waits.until(() -> news(offline) != null && news(offline).getCount() > 0);
    }
}
