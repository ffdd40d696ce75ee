/*
 * Tests the player detail screen against feeds from the local content server. The open helper
 * starts the server, loads the settings, builds the screen for a "playerId", waits until the
 * loading spinner is gone, checks the player's name in the title and returns the pager. The tests
 * then count the pages and inspect them: a history list, a player whose feed has no tag and so
 * gets no news page, and one whose tag url gives a news page that shows its error.
 */
package com.raltenex.as.col.activities.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerDetailActivityTest {

    /**
     * The spinner going to GONE marks the end of loading; the title is asserted before any page is
     * looked at.
     */
    private ViewPager open(String playerId, String title) throws Exception {
        ContentServer.ensureStarted();
        RemoteDataDAO.getInstance(RuntimeEnvironment.getApplication()).loadSettings();
        PlayerDetailActivity activity = Robolectric.buildActivity(PlayerDetailActivity.class,
                new Intent().putExtra("playerId", playerId)).setup().get();
        Waits.until(() -> activity.findViewById(R.id.spinner_fragment).getVisibility() == View.GONE);
        assertEquals(title, ((TextView) activity.findViewById(R.id.title_player_detail)).getText().toString());
        return activity.findViewById(R.id.viewPager);
    }

    @After
    public void settle() {
        Waits.settle();
    }

    @Test
    public void playerPagesFromPersonaFeed() throws Exception {
        ViewPager pager = open("101", "Mbapp\u00e9");
        // Player 101 gets four pages, the last being news.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        View history = ((FragmentAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.detail_list);
        // Item 1 of the history page's list is one season line in the form "season: club".
        assertEquals("2025-2026: Real Madrid", ((android.widget.ListView) history).getAdapter().getItem(1));
    }

    /** The section menu tapped while the player is still loading opens nothing. */
    @Test
    public void sectionMenuWhileLoadingOpensNothing() {
        // No "playerId" extra is given, so the screen is still loading when the menu button is
        // tapped; no alert dialog may appear.
        PlayerDetailActivity activity = Robolectric.buildActivity(PlayerDetailActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.button_extra_menu).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** 505 mod 499 = 6: read from fichas/persona/006/505/; no tag, so no news page. */
    @Test
    public void urlBucketIsIdMod499InThreeDigits() throws Exception {
        // Three pages against four for player 101: the news page is left out.
        assertEquals(3, open("505", "Navas").getAdapter().getCount());
    }

    /** A tag url outside http://as.com/m/tag/ yields no tag: the news page shows its error. */
    @Test
    public void tagOutsideMobilePrefixShowsNewsError() throws Exception {
        ViewPager pager = open("107", "Oblak");
        // Page 3 is the news page; with no tag it can load nothing and shows detail_error.
        pager.setCurrentItem(3);
        View news = ((FragmentAdapter) pager.getAdapter()).getItem(3).getView();
        assertEquals(View.VISIBLE, news.findViewById(R.id.detail_error).getVisibility());
    }
}
