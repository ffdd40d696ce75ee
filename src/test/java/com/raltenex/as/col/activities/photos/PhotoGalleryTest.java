/*
 * Tests the photo gallery screens served by the local content server. Each test starts with the
 * server running and the settings loaded; the open helper then builds the gallery activity with a
 * "Fotos" title and returns once it has either built its pager or shown its error view. One test
 * starts from the section fragment's list, takes the intent a tapped row starts and opens that.
 * The others open a feed path straight from the "urlGalleryFromMenu" extra and check paging,
 * sharing and a missing feed.
 */
package com.raltenex.as.col.activities.photos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.activities.photos.fragment.PhotosSectionFragment;
import com.raltenex.as.col.dao.model.home.SectionBlockItem;
import com.raltenex.as.col.dao.model.home.TabPageSection;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest {

    @Before
    public void setUp() throws Exception {
        // Every gallery screen here needs both the server and the loaded settings before it is
        // built.
        ContentServer.ensureStarted();
        RemoteDataDAO.getInstance(RuntimeEnvironment.getApplication()).loadSettings();
    }

    /**
     * The "galleryTitle" extra is added to the caller's intent, so a test without a title must
     * build the activity itself.
     */
    private PhotoSectionGalleryActivity open(Intent intent) {
        PhotoSectionGalleryActivity activity = Robolectric.buildActivity(PhotoSectionGalleryActivity.class,
                intent.putExtra("galleryTitle", "Fotos")).setup().get();
        // Both outcomes end the wait, so callers can assert either the pager or the error view;
        // isShown is true only when the view and its ancestors are visible.
        Waits.until(() -> activity.photoGalleryViewPager != null || activity.findViewById(R.id.errorContent).isShown());
        return activity;
    }

    @After
    public void settle() {
        Waits.settle();
    }

    @Test
    public void galleryTabTapOpensGalleryByPosition() {
        // A tab with a single block that points at the galleries feed; the fragment reads the tab
        // from its "frontPageSection" argument.
        SectionBlockItem block = new SectionBlockItem();
        block.setUrl("galerias/galerias.json");
        TabPageSection tab = new TabPageSection();
        tab.setBlocks(new ArrayList<SectionBlockItem>(Collections.singletonList(block)));
        PhotosSectionFragment fragment = new PhotosSectionFragment();
        // An empty Bundle is set first so getArguments returns one the tab can be put into.
        fragment.setArguments(new Bundle());
        fragment.getArguments().putSerializable("frontPageSection", tab);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so getView on the next line already returns its
        // layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.detail_list);
        // The galleries feed lists two galleries, so a count of 2 means the list has loaded.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        // Row 0 is passed on as gallery index 0.
        assertEquals(0, next.getIntExtra("gallery", -1));
        assertEquals(3, open(next).photoGalleryViewPager.getAdapter().getCount()); // gallery 0's own feed
    }

    @Test
    public void galleryPagesAndSharedPhoto() {
        PhotoSectionGalleryActivity activity = open(new Intent().putExtra("urlGalleryFromMenu", "galerias/2/galeria.json"));
        // Page 1's caption is the one the title view shows after the move.
        activity.photoGalleryViewPager.setCurrentItem(1);
        assertEquals("El entrenador da instrucciones.", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Share starts a chooser whose inner intent carries the current photo's image url as
        // EXTRA_TEXT.
        activity.findViewById(R.id.iconShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://feeds.example/img/galerias/5.png",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void missingGalleryShowsError() {
        // The server has no feed at this path, so the screen ends in its error view rather than a
        // pager.
        PhotoSectionGalleryActivity activity = open(new Intent().putExtra("urlGalleryFromMenu", "galerias/9/galeria.json"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorContent).getVisibility());
    }

    /** Opened from a menu link, which brings no title: a failed gallery still ends in the error view. */
    @Test
    public void missingGalleryWithoutTitleShowsError() {
        // Built without the helper, so no "galleryTitle" extra is present.
        PhotoSectionGalleryActivity activity = Robolectric.buildActivity(PhotoSectionGalleryActivity.class,
                new Intent().putExtra("urlGalleryFromMenu", "galerias/9/galeria.json")).setup().get();
        Waits.until(() -> activity.findViewById(R.id.errorContent).isShown());
    }
}
