/*
 * Robolectric tests for the tag listing screen, each built through one helper that readies the
 * local content server and remote settings before launching the activity with a tag extra. One
 * test waits for rows, taps a site row and an outside-link row, and checks the intent each tap
 * starts. The others wait for the loading spinner to hide or the error view to show, then check
 * what the list or screen holds.
 */
package com.raltenex.as.col.activities.tag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.dao.model.home.Item;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagExternalSectionActivityTest {

    /**
     * The extra may be a bare tag name or a whole tag URL, as the tests pass both. The server and
     * settings are readied first because setup() runs the activity's lifecycle at once.
     */
    private TagExternalSectionActivity external(String tag) throws Exception {
        ContentServer.ensureStarted();
        RemoteDataDAO.getInstance(RuntimeEnvironment.getApplication()).loadSettings();
        return Robolectric.buildActivity(TagExternalSectionActivity.class,
                new Intent().putExtra("url_section_tag", tag).putExtra("publiKey", "tag")).setup().get();
    }

    @After
    public void settle() {
        Waits.settle();
    }

    /** J18 + J19: the tag list; a site row opens the tag detail on it, paged as the news detail; an outside link the browser. */
    @Test
    public void listsTagAndRoutesTaps() throws Exception {
        TagExternalSectionActivity activity = external("motor");
        ListView list = activity.findViewById(R.id.tagList);
        // More than three rows must load so the taps at positions 1 and 2 land on real rows.
        Waits.until(() -> list.getAdapter().getCount() > 3);

        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagDetailActivity.class.getName(), detail.getComponent().getClassName());
        TagDetailActivity pages = Robolectric.buildActivity(TagDetailActivity.class, detail).setup().get();
        ViewPager pager = pages.findViewById(R.id.newsViewPager);
        // The detail pager holds three pages and opens on page 1, the same position as the tapped
        // row.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        shadowOf(list).performItemClick(2);
        // Row 2 links off-site, so the started intent carries its URL as data instead of naming
        // TagDetailActivity.
        assertEquals("http://blogs.example/motor/cronica", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** "tag" inside the tag name does not cut it: the whole name is queried. */
    @Test
    public void tagNameHoldingTagIsQueriedWhole() throws Exception {
        TagExternalSectionActivity activity = external("http://as.com/m/tag/vintage/");
        // This test waits for the spinner to hide rather than for a row count.
        Waits.until(() -> activity.findViewById(R.id.spinner_fragment).getVisibility() == View.GONE);
        ListView list = activity.findViewById(R.id.tagList);
        assertEquals("Coches vintage en el circuito", ((Item) list.getAdapter().getItem(0)).getTitle());
    }

    /** A tag with no listing on the server ends in the error view. */
    @Test
    public void missingTagShowsError() throws Exception {
        TagExternalSectionActivity activity = external("http://as.com/m/tag/nadie/");
        Waits.until(() -> activity.findViewById(R.id.errorContent).getVisibility() == View.VISIBLE);
    }
}
