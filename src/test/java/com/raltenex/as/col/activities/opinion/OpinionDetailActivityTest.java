/*
 * Exercises the opinion section through the helpers shared from NewsSectionFragmentTest: open
 * loads a section in the front page, rows counts a list's rows, showsError checks the error view,
 * and painted finishes the detail page's template and returns the script it ran. One test follows
 * the path from the list row's intent into the detail pager; the other gives the section an
 * unreadable feed.
 */
package com.raltenex.as.col.activities.opinion;

import static com.raltenex.as.col.activities.news.fragment.NewsSectionFragmentTest.open;
import static com.raltenex.as.col.activities.news.fragment.NewsSectionFragmentTest.painted;
import static com.raltenex.as.col.activities.news.fragment.NewsSectionFragmentTest.rows;
import static com.raltenex.as.col.activities.news.fragment.NewsSectionFragmentTest.showsError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.activities.home.FrontPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpinionDetailActivityTest {

    @After
    public void settle() {
        Waits.settle();
    }

    /** J20 + J21: the opinion list; a row opens the detail on that opinion, painted by the template. */
    @Test
    public void listsOpinionsAndOpensDetail() throws Exception {
        // A null url keeps the section's own feed, which has more than three opinions.
        FrontPageActivity activity = open("_opinion", null);
        Waits.until(() -> rows(activity, R.id.list_opinion) > 3);
        shadowOf((ListView) activity.findViewById(R.id.list_opinion)).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent carries the tapped row's index as "position", here 1.
        assertEquals(1, intent.getIntExtra("position", -1));

        OpinionDetailActivity detail = Robolectric.buildActivity(OpinionDetailActivity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.opinionViewPager);
        // The detail pager holds the feed's three opinions and starts on page 1, the position
        // passed in the intent.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // painted checks that the template was loaded, fires onPageFinished and returns the
        // javascript then run, which must carry this opinion's title.
        assertTrue(painted(pager).contains("Noche de Champions"));
    }

    /** An opinion feed that cannot be read ends in the error view. */
    @Test
    public void unreadableFeedShowsError() throws Exception {
        // The section is copied with this path as its url, which the server cannot serve as an
        // opinion feed.
        FrontPageActivity activity = open("_opinion", "opinion/nada.json");
        Waits.until(() -> showsError(activity));
    }
}
