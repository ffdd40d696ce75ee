package com.raltenex.as.col.activities.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.dao.reader.NewsDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /** J11: the section's articles without jumpToWeb ones, from the tapped one; the template paints it; share opens a chooser. */
    @Test
    public void pagesPaintsAndShares() throws Exception {
        ContentServer.ensureStarted();
        Context ctx = RuntimeEnvironment.getApplication();
        RemoteDataDAO.getInstance(ctx).loadSettings();
        NewsDAO.getInstance(ctx).getNewsInfo("futbol/noticias.json");
        Waits.until(() -> NewsDAO.getInstance(ctx).getCacheNews("futbol/noticias.json") != null);

        Intent intent = new Intent(ctx, NewsDetailActivity.class).putExtra("isFromSection", true)
                .putExtra("url", "futbol/noticias.json").putExtra("position", 2);
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.newsViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        WebView web = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.newsWebView);
        ShadowWebView shadow = shadowOf(web);
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("function pinta_noticia"));
        shadow.getWebViewClient().onPageFinished(web, "about:blank");
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:(pinta_noticia({noticia:\""));
        assertTrue(shadow.getLastLoadedUrl().contains("renueva"));

        activity.getSupportActionBar().getCustomView().findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("El delantero renueva hasta 2030",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
