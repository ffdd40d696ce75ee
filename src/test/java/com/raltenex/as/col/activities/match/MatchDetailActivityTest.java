/*
 * Robolectric tests for the match detail screen. The screen is opened with a dataLink extra naming
 * a scoreboard feed on the local content server, after the settings load. open() builds and sets
 * up the activity, then waits until the pager has an adapter or any dialog is shown, so each test
 * starts with its feed either built into pages or failed. Tests read the scoreboard, tab titles
 * and page contents for each sport, move between pages, and check closing early and feeds that
 * cannot be shown.
 */
package com.raltenex.as.col.activities.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.utils.scroll.CustomHoizontalScroll;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailActivityTest {

    @Before
    public void loadSettings() throws Exception {
        ContentServer.ensureStarted();
        // The settings are loaded before any activity is built, because the screens read them
        // through this shared instance.
        RemoteDataDAO.getInstance(RuntimeEnvironment.getApplication()).loadSettings();
    }

    private MatchDetailActivity open(String dataLink) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class).putExtra("dataLink", dataLink);
        MatchDetailActivity activity = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.matchViewPager);
        // Either condition ends the wait: an adapter appears once the feeds are built into pages,
        // and a dialog appears when they cannot be.
        Waits.until(() -> pager.getAdapter() != null || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String titles(MatchDetailActivity activity) {
        // The scroll's first child holds one TextView per tab. Each title is followed by a bar, so
        // two tabs give "Resumen|En Directo|".
        ViewGroup strip = (ViewGroup) ((CustomHoizontalScroll) activity.findViewById(R.id.detailSroll)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.append(((TextView) strip.getChildAt(i)).getText()).append('|');
        }
        return titles.toString();
    }

    @After
    public void settle() {
        Waits.settle();
    }

    @Test
    public void footballMatchShowsScoreboardAndItsPagesFromTheFeeds() {
        MatchDetailActivity activity = open("partidos/futbol_1/marcador.js2");
        assertEquals("Real Madrid", text(activity, R.id.localTeam));
        assertEquals("2 - 1", text(activity, R.id.scoreboard));
        assertEquals("Finalizado", text(activity, R.id.resultText));
        assertEquals("Resumen|En Directo|Estad\u00edsticas|Plantilla|Las Picas de AS|", titles(activity));
        // summary: two goals for the home side, one away, two yellow cards, in minute order
        ViewGroup events = activity.findViewById(R.id.eventsList);
        assertEquals(5, events.getChildCount());
        assertEquals("CARLOS RUIZ", ((TextView) events.getChildAt(0).findViewById(R.id.namePlayer)).getText().toString());

        ((View) activity.findViewById(R.id.buttonNext).getParent()).performClick();
        Waits.until(() -> activity.findViewById(R.id.directosListView) != null);
        ViewPager pager = activity.findViewById(R.id.matchViewPager);
        assertEquals(1, pager.getCurrentItem());
        ListView live = activity.findViewById(R.id.directosListView);
        // Footer views are subtracted so that only the live entries from the feed are counted.
        assertEquals(8, live.getAdapter().getCount() - live.getFooterViewsCount());

        // Tapping the away team starts another screen with that team's id, taken from the feed.
        activity.findViewById(R.id.awayTeam).performClick();
        Intent team = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", team.getStringExtra("teamId"));
    }

    @Test
    public void basketballAddsPlayerStatsAndTennisHasItsOwnScoreboard() {
        MatchDetailActivity basket = open("partidos/basket_1/marcador.js2");
        assertEquals("Resumen|En Directo|Estad\u00edsticas|Estad\u00edsticas jugadores|Plantilla|", titles(basket));
        assertEquals("2\u00aa parte", text(basket, R.id.resultText));
        // a pull to refresh on the live page reloads everything and comes back to that page
        basket.requestUpdateFromLive();
        ViewPager pager = basket.findViewById(R.id.matchViewPager);
        Waits.until(() -> pager.getCurrentItem() == 1);

        MatchDetailActivity tennis = open("partidos/tenis_1/marcador.js2");
        assertEquals("Resumen|En Directo|Estad\u00edsticas|", titles(tennis));
        // Tennis hides the common scoreboard layout and fills its own player, set and state views
        // instead.
        assertEquals(View.GONE, tennis.findViewById(R.id.scoreboardLayout).getVisibility());
        assertEquals("Nadal", text(tennis, R.id.name_player_home));
        assertEquals("7", text(tennis, R.id.set_2_home));
        assertEquals("Finalizado - Final", text(tennis, R.id.results_state));
    }

    @Test
    public void goalsAndCardsInTheSameMinuteAreAllInTheSummary() {
        MatchDetailActivity activity = open("partidos/futbol_3/marcador.js2");
        ViewGroup events = activity.findViewById(R.id.eventsList);
        // All five events appear even though some share a minute. Children 2 and 4 fix the order
        // in which those events are listed.
        assertEquals(5, events.getChildCount());
        assertEquals("HUGO SOLER", ((TextView) events.getChildAt(2).findViewById(R.id.namePlayer)).getText().toString());
        assertEquals("PABLO GIL", ((TextView) events.getChildAt(4).findViewById(R.id.namePlayer)).getText().toString());
    }

    @Test
    public void titleWithNoPageForTheSportReusesNoOtherPage() {
        MatchDetailActivity tennis = open("partidos/tenis_2/marcador.js2");
        ViewPager pager = tennis.findViewById(R.id.matchViewPager);
        // This feed names titles the sport has no page for. Only the two titles with pages remain,
        // and on the last page the next button is invisible.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Resumen|En Directo|", titles(tennis));
        pager.setCurrentItem(1);
        Waits.until(() -> tennis.findViewById(R.id.directosListView) != null);
        assertEquals(View.INVISIBLE, tennis.findViewById(R.id.buttonNext).getVisibility());
    }

    @Test
    public void leavingBeforeTheDownloadsFinishBuildsNothingOnTheClosedScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class).putExtra("dataLink", "partidos/futbol_1/marcador.js2");
        ActivityController<MatchDetailActivity> controller = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup();
        // Destroying right after setup leaves the downloads in flight. Once they settle, the
        // closed screen's pager must still have no adapter.
        controller.pause().stop().destroy();
        Waits.settle();
        assertNull(((ViewPager) controller.get().findViewById(R.id.matchViewPager)).getAdapter());
    }

    @Test
    public void motorRaceShowsTheWeatherOfItsFeed() {
        MatchDetailActivity motor = open("partidos/motor_1/marcador.js2");
        assertEquals(View.VISIBLE, motor.findViewById(R.id.infoWeatherContent).getVisibility());
    }

    @Test
    public void matchWithoutSportOrMissingFeedShowsTheDialogThatLeaves() {
        for (String dataLink : new String[]{"partidos/sin_deporte/marcador.js2", "partidos/no_existe/marcador.js2"}) {
            // Resetting dialogs makes the latest dialog belong to this iteration. Its positive
            // button must finish the activity.
            ShadowDialog.reset();
            MatchDetailActivity activity = open(dataLink);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Waits.until(activity::isFinishing);
        }
    }
}
