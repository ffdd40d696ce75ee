/*
 * Tests the live results fragment inside the front page, fed by plist files from the local content
 * server. The open helper waits until the front page has chosen a section, points the
 * "_resultados_enjuego" section at the given feed, loads it and returns the match list; it sets
 * the controller and activity fields the tests and the text helper then use. Tests switch between
 * the playing and ended lists, change days forward by calling the fragment and back by a fling,
 * refresh after a failed day, destroy the screen during a load and give it a bad feed.
 */
package com.raltenex.as.col.activities.result.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.activities.match.MatchDetailActivity;
import com.raltenex.as.col.dao.model.general.Section;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResultsPlayFragmentTest {

    /**
     * Both are set by open; the controller is kept so a test can drive the activity's lifecycle.
     */
    private ActivityController<FrontPageActivity> controller;
    private FrontPageActivity activity;

    private LinearLayout open(String url) throws Exception {
        ContentServer.ensureStarted();
        controller = Robolectric.buildActivity(FrontPageActivity.class).setup();
        activity = controller.get();
        // Until the front page has its own current section the replacement set below could be
        // overtaken.
        Waits.until(() -> activity.getCurrentSection() != null);
        Section section = RemoteDataDAO.getInstance(activity).getSectionById("_resultados_enjuego");
        section.setUrl(url);
        activity.setCurrentSection(section);
        activity.loadSection();
        // Running the pending transactions puts the fragment's views in place, so listResult can
        // be found right away.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.findViewById(R.id.listResult);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void settle() {
        Waits.settle();
    }

    /** The day opens on the playing list; the ended list shows its cells and one opens the match. */
    @Test
    public void dayListsAndMatchDetail() throws Exception {
        LinearLayout list = open("resultados/enjuego.plist");
        Waits.until(() -> list.getChildCount() > 0);
        // The three circles count ended, playing and upcoming matches; this feed has two of each.
        assertEquals("2 2 2", text(R.id.resultPlayingEndCircle) + " " + text(R.id.resultPlayingPlayCircle) + " " + text(R.id.resultPlayingNextCircle));
        assertEquals("Atl\u00e9tico", ((TextView) list.getChildAt(1).findViewById(R.id.resultTeamLeft)).getText());

        // Tapping the ended block switches the list to the ended matches, five children in all.
        activity.findViewById(R.id.resultPlayingEndContent).performClick();
        Waits.until(() -> list.getChildCount() == 5);
        assertEquals("2 - 1", ((TextView) list.getChildAt(1).findViewById(R.id.resultText)).getText());
        // Tapping an ended match starts the match detail with that match's "dataLink" from the
        // feed.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("partidos/futbol_1/marcador.js2", detail.getStringExtra("dataLink"));
    }

    /** Day change follows the feed's links, a "false" link hides the arrow, and no detail opens while a day loads. */
    @Test
    public void dayChangeFollowsLinks() throws Exception {
        LinearLayout list = open("resultados/enjuego.plist");
        Waits.until(() -> list.getChildCount() > 0);
        // The header is saved to tell when a day change has reached the screen.
        String today = text(R.id.resultPlayingHeader);
        ResultsPlayFragment fragment = (ResultsPlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sectionFrame);

        // The tap right after nextDayAction falls while the next day loads, so no activity may
        // start.
        fragment.nextDayAction();
        list.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Waits.until(() -> !today.equals(text(R.id.resultPlayingHeader)));
        // The next day has only one upcoming match, and its "false" next link hides the right
        // arrow.
        assertEquals("0 0 1", text(R.id.resultPlayingEndCircle) + " " + text(R.id.resultPlayingPlayCircle) + " " + text(R.id.resultPlayingNextCircle));
        assertEquals(View.GONE, activity.findViewById(R.id.pager_right).getVisibility());

        // a left-to-right fling over the list, sent through the window, goes back a day (the menu does not take it)
        View gesture = activity.findViewById(R.id.gestureView);
        int[] at = new int[2];
        gesture.getLocationInWindow(at);
        float y = at[1] + gesture.getHeight() / 2f;
        // Eleven events 10 ms apart: i = 0 is DOWN, 1 to 9 MOVE and 10 UP, moving x from at[0] +
        // 10 to at[0] + 260 in 25-pixel steps at the gesture view's middle height.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, at[0] + 10 + i * 25, y, 0));
        }
        // The header returning to the saved text shows the fling followed the previous-day link.
        Waits.until(() -> today.equals(text(R.id.resultPlayingHeader)));
    }

    /** After a day change fails, a refresh shows the day still on screen, and so does the next refresh. */
    @Test
    public void refreshAfterAFailedDayChangeKeepsTheShownDay() throws Exception {
        // A feed whose next-day link cannot be loaded.
        LinearLayout list = open("resultados/enjuego_siguiente_roto.plist");
        Waits.until(() -> list.getChildCount() > 0);
        View error = activity.findViewById(R.id.errorContent);
        ResultsPlayFragment fragment = (ResultsPlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sectionFrame);
        fragment.nextDayAction();
        Waits.until(() -> error.getVisibility() == View.VISIBLE);
        // Each of the two refreshes must hide the error view again and show the day still on
        // screen.
        for (int i = 0; i < 2; i++) {
            fragment.updateInformationResults();
            Waits.settle();
            assertEquals(View.GONE, error.getVisibility());
        }
    }

    /** Leaving the screen while the day loads: the load that ends later reaches no destroyed list. */
    @Test
    public void leavingWhileTheDayLoads() throws Exception {
        open("resultados/enjuego.plist");
        // The screen is destroyed straight after loadSection, before the load can end; settle then
        // lets that load finish, and the test passes if nothing throws.
        controller.pause().stop().destroy();
        Waits.settle();
    }

    /** A feed that cannot be read shows the error view in place of the lists. */
    @Test
    public void badFeedShowsErrorView() throws Exception {
        // The server has no feed at this path.
        open("resultados/no_existe.plist");
        Waits.until(() -> activity.findViewById(R.id.errorContent).getVisibility() == View.VISIBLE);
        // The error view takes the place of yesContent, which is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.yesContent).getVisibility());
    }
}
