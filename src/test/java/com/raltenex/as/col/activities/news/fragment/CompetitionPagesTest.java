/*
 * Robolectric tests for the competition tabs of the football section. open() builds the front
 * page, waits for a current section, switches to the section with the given id (optionally
 * pointing it at another feed), and loads that section. It then polls the section frame's child
 * fragments until a visible one has a view, keeps that view in page, and returns the requested
 * child of it. Tests wait for rows to appear, read their texts and colours, and tap them to read
 * extras from the started activity.
 */
package com.raltenex.as.col.activities.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.activities.home.FrontPageActivity;
import com.raltenex.as.col.dao.model.general.Section;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Standings (J7), calendar (J12), rankings (J13) and round results: tabs of the football section. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionPagesTest {

    /**
     * Set on each open() call. tap() reads started activities from it, so the test reads the
     * screen opened last.
     */
    private FrontPageActivity activity;
    /**
     * The visible tab's view found by open(). The empty-rankings test reads a second view from it
     * besides the returned one.
     */
    private View page;

    /** Opens the section on that tab (its feed replaced when url is given) and returns the shown page's view. */
    private <T extends View> T open(String sectionId, String url, int id) throws Exception {
        ContentServer.ensureStarted();
        activity = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        Waits.until(() -> activity.getCurrentSection() != null);
        Section section = RemoteDataDAO.getInstance(activity).getSectionById(sectionId);
        // A null url keeps the section's own feed.
        section.setUrl(url != null ? url : section.getUrl());
        activity.setCurrentSection(section);
        activity.loadSection();
        // The load is committed as a fragment transaction. Running pending transactions makes the
        // section fragment exist before its children are searched.
        activity.getSupportFragmentManager().executePendingTransactions();
        Waits.until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().findFragmentById(R.id.sectionFrame).getChildFragmentManager().getFragments()) {
                // Keeps the view of a fragment whose user-visible hint is set, that is the tab in
                // front. Fragments that are not visible leave page as it is.
                page = f.getUserVisibleHint() && f.getView() != null ? f.getView() : page;
            }
            return page != null;
        });
        return page.findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String tap(View row, String extra) {
        row.performClick();
        // Returns the named string extra of the activity the click started.
        return shadowOf(activity).getNextStartedActivity().getStringExtra(extra);
    }

    private static int color(View row) {
        // The rank colour is the ColorDrawable behind positionImage. A row with no rank colour
        // returns 0, as child 3 expects.
        return ((ColorDrawable) row.findViewById(R.id.positionImage).getBackground()).getColor();
    }

    @After
    public void settle() {
        Waits.settle();
    }

    @Test
    public void standingsRowsColoursAndTeam() throws Exception {
        ViewGroup table = open("_futbol_clasificacion", null, R.id.container);
        // Child 0 carries the first rank colour, child 3 has none, and tapping child 2 passes team
        // id 3.
        Waits.until(() -> table.getChildCount() == 7);
        assertEquals("R. MADRID 38", text(table.getChildAt(0), R.id.teamText) + " " + text(table.getChildAt(0), R.id.puntosText));
        assertEquals(Color.parseColor("#1E5AA8"), color(table.getChildAt(0)));
        assertEquals(0, color(table.getChildAt(3)));
        assertEquals("3", tap(table.getChildAt(2), "teamId"));
    }

    @Test
    public void calendarAndRoundResults() throws Exception {
        ListView list = open("_futbol_calendario", null, R.id.calendarPullScroll);
        Waits.until(() -> list.getAdapter().getCount() == 8);
        // Adapter position 2 is round 16. Its tap opens that match's feed, while the row at
        // position 0 starts nothing.
        View day16 = list.getAdapter().getView(2, null, list);
        assertEquals("Jornada 16 - (17/12/2026) 2 - 1", text(day16, R.id.dateDay) + " " + text(day16, R.id.resultText));
        assertEquals("partidos/futbol_1/marcador.js2", tap(day16, "dataLink"));
        list.getAdapter().getView(0, null, list).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The second open() builds a fresh front page for the round results tab.
        ListView round = open("_futbol_resultados", null, R.id.calendarPullScroll);
        Waits.until(() -> round.getAdapter().getCount() == 4);
        assertEquals("Atl\u00e9tico de Madrid", text(round.getAdapter().getView(1, null, round), R.id.resultTeamLeft));
    }

    /** A finished match without scores shows none, not the scores the row showed before. */
    @Test
    public void calendarMatchWithoutScores() throws Exception {
        ListView list = open("_futbol_calendario", "futbol/calendario_sin_goles.json", R.id.calendarPullScroll);
        Waits.until(() -> list.getAdapter().getCount() == 4);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("0 - 1", text(row, R.id.resultText));
        // Rebinding the same row view to item 2 must clear the score it showed for item 1, leaving
        // an empty result text.
        list.getAdapter().getView(2, row, list);
        assertEquals("", text(row, R.id.resultText));
    }

    @Test
    public void playerAndTeamRankings() throws Exception {
        ViewGroup players = open("_futbol_ranking_jugadores", null, R.id.container);
        Waits.until(() -> players.getChildCount() == 8);
        // Child 1 shows the first player with its rank prefixed. Tapping it passes that player's
        // id.
        assertEquals("1.MBAPP\u00c9", text(players.getChildAt(1), R.id.name_text));
        assertEquals("101", tap(players.getChildAt(1), "playerId"));
        ViewGroup teams = open("_futbol_ranking_equipos", null, R.id.container);
        Waits.until(() -> teams.getChildCount() == 6);
        // Child 0 of the team rankings is a header whose title names the ranking.
        assertEquals("Goles a favor", text(teams.getChildAt(0), R.id.title_header_text));
        assertEquals("2", tap(teams.getChildAt(2), "teamId"));
    }

    /** A rankings document with no ranking in it is a failure: the error view replaces the list. */
    @Test
    public void emptyRankingsShowErrorView() throws Exception {
        // This feed holds no ranking, so the error view must show and the ranking list must be
        // hidden.
        View error = open("_futbol_ranking_equipos", "futbol/ranking_vacio.json", R.id.errorContent);
        Waits.until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.rankingPullScroll).getVisibility());
    }
}
