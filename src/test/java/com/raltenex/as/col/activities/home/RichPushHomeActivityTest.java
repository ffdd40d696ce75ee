package com.raltenex.as.col.activities.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;


import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.raltenex.as.col.push.PushIntentReceiver;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class RichPushHomeActivityTest {

    private static final String PAGE = "http://as.com/m/alertas/aviso.html";
    private RichPushHomeActivity activity;

    @Before
    public void setUp() throws Exception {
        ContentServer.ensureStarted();
        RemoteDataDAO.getInstance(RuntimeEnvironment.getApplication()).loadSettings();
        activity = Robolectric.buildActivity(RichPushHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RichPushHomeActivity.class).putExtra("url_rich_push", PAGE)).setup().get();
    }

    @After
    public void settle() {
        Waits.settle();
    }

    @Test
    public void pageLoadsWithSuffixThenGetsTheAppScript() throws Exception {
        WebView web = activity.findViewById(R.id.webview_rich_push);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(PAGE + "?origen=android", url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        String js = new String(Files.readAllBytes(Paths.get(RemoteDataDAO.getInstance(activity).getAppJS())), "UTF-8");
        assertEquals("javascript:" + js, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pushShowsDialogWhoseButtonRoutesByUrl() {
        String[][] routes = {{"http://feeds.example/data/f/marcador.js2", "MatchDetailActivity"},
                {PAGE, "RichPushHomeActivity"}, {"http://other.example/x", Intent.ACTION_VIEW}, {null, null}};
        for (String[] route : routes) {
            activity.sendBroadcast(new Intent(PushIntentReceiver.ACTION_PUSH_RECEIVED)
                    .putExtra(PushIntentReceiver.EXTRA_ALERT, "Gol").putExtra("url", route[0]));
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Gol", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(route[1], next == null ? null : next.getComponent() == null ? next.getAction()
                    : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
    }
}
