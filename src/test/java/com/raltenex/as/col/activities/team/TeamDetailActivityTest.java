/*
 * Robolectric tests for the team detail screen, opened through a helper that readies the content
 * server and settings, launches the activity with a teamId extra and returns only after the
 * loading spinner hides. A known team gives a title and four pages, whose squad list starts the
 * player screen. An unknown team leaves the pager without an adapter.
 */
package com.raltenex.as.col.activities.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.utils.FragmentAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class TeamDetailActivityTest {

    private TeamDetailActivity open(String teamId) throws Exception {
        ContentServer.ensureStarted();
        RemoteDataDAO.getInstance(RuntimeEnvironment.getApplication()).loadSettings();
        TeamDetailActivity activity = Robolectric.buildActivity(TeamDetailActivity.class,
                new Intent().putExtra("teamId", teamId)).setup().get();
        Waits.until(() -> activity.findViewById(R.id.spinner_fragment).getVisibility() == View.GONE);
        return activity;
    }

    @After
    public void settle() {
        Waits.settle();
    }

    @Test
    public void teamPagesWithTagNewsAndSquad() throws Exception {
        TeamDetailActivity activity = open("1");
        assertEquals("Real Madrid", ((TextView) activity.findViewById(R.id.title_team_detail)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Moving to page 3 makes the pager build the fragments around it. With ViewPager's default
        // offscreen limit of one, both page 3 and page 2 then have views to read.
        pager.setCurrentItem(3);
        FragmentAdapter pages = (FragmentAdapter) pager.getAdapter();
        ListView news = pages.getItem(3).getView().findViewById(R.id.detail_list);
        // The news list's adapter holds plain title strings, so item 0 is compared to a String.
        assertEquals("Real Madrid prepara el pr\u00f3ximo partido", news.getAdapter().getItem(0));
        ListView squad = pages.getItem(2).getView().findViewById(R.id.detail_list);
        // A null view with position 0 and id 0 is enough for the list's click listener, which
        // starts the player screen with that row's player id.
        squad.performItemClick(null, 0, 0);
        assertEquals("101", shadowOf(activity).getNextStartedActivity().getStringExtra("playerId"));
    }

    @Test
    public void missingTeamStopsLoadingWithoutPages() throws Exception {
        assertNull(((ViewPager) open("99").findViewById(R.id.viewPager)).getAdapter());
    }
}
