/*
 * Robolectric tests for the rich-push screen. Each test starts the local content server, loads the
 * remote settings and builds the activity with a page URL in its extras, then drives the
 * activity's WebView and its push handling. The first test checks the URL the page loads with and
 * the script loaded after the page finishes. The other two send push broadcasts, idle the main
 * looper so they are delivered, and inspect the latest alert dialog and the next started activity.
 */
package com.raltenex.as.col.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;


import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.activities.photos.PhotoSectionGalleryActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class RichPushHomeActivityTest {

    /**
     * The page goes into the url_rich_push extra. The activity is expected to load it with an
     * ?origen=android suffix, and the routing test uses it as the URL that reopens this screen.
     */
    private static final String PAGE = "http://as.com/m/alertas/aviso.html";
    private ActivityController<RichPushHomeActivity> controller;
    private RichPushHomeActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server and settings are ready before setup(), so the activity is created against
        // them, and getAppJS later reads the same RemoteDataDAO instance.
        ContentServer.ensureStarted();
        RemoteDataDAO.getInstance(RuntimeEnvironment.getApplication()).loadSettings();
        // setup() takes the activity through create, start and resume, so the WebView has already
        // been asked to load the page when a test begins.
        controller = Robolectric.buildActivity(RichPushHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RichPushHomeActivity.class).putExtra("url_rich_push", PAGE)).setup();
        activity = controller.get();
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
        // The shadow WebView does not finish pages by itself. Calling onPageFinished on the
        // activity's own client triggers the script load.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The expected URL is the file at the path getAppJS returns, read as UTF-8 and prefixed
        // with javascript:.
        String js = new String(Files.readAllBytes(Paths.get(RemoteDataDAO.getInstance(activity).getAppJS())), "UTF-8");
        assertEquals("javascript:" + js, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pushShowsDialogWhoseButtonRoutesByUrl() {
        // Each row pairs the push's url extra with the expected result: the last segment of the
        // started activity's class name, the action of an implicit intent, or null when nothing
        // starts. The null row sends a push with no url.
        String[][] routes = {{"http://feeds.example/data/f/marcador.js2", "MatchDetailActivity"},
                {PAGE, "RichPushHomeActivity"}, {"http://other.example/x", Intent.ACTION_VIEW}, {null, null}};
        for (String[] route : routes) {
            activity.sendBroadcast(new Intent(PushIntentReceiver.ACTION_PUSH_RECEIVED)
                    .putExtra(PushIntentReceiver.EXTRA_ALERT, "Gol").putExtra("url", route[0]));
            // The broadcast is handled on the main looper, so the dialog exists only after idling
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Gol", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The button's handler may post its startActivity, so the looper is idled again before
            // reading the next started intent.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An explicit intent is cut to the text after its last dot. For example,
            // .activities.match.MatchDetailActivity gives MatchDetailActivity. An implicit intent
            // yields its action, and no intent yields null.
            assertEquals(route[1], next == null ? null : next.getComponent() == null ? next.getAction()
                    : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
    }

    /** Each screen that shows pushes hears the app's own push, and no NOTIFICATION broadcast sent without its permission. */
    @Test
    public void onlyTheAppsOwnPushOpensTheDialog() throws Exception {
        // A second installed package provides a context whose broadcasts come from outside the
        // app's own package.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(activity.getPackageManager()).installPackage(other);
        Context otherApp = activity.createPackageContext(other.packageName, 0);
        // The screens checked are this activity, already set up, plus the front page and a photo
        // gallery with the extras the gallery reads.
        ActivityController<?>[] screens = {controller, Robolectric.buildActivity(FrontPageActivity.class),
                Robolectric.buildActivity(PhotoSectionGalleryActivity.class, new Intent()
                        .putExtra("urlGalleryFromMenu", "galerias/2/galeria.json").putExtra("galleryTitle", "Fotos"))};
        for (ActivityController<?> screen : screens) {
            // The rich-push controller already ran setup() in setUp, so its activity is reused.
            // The other controllers are set up here.
            Activity shown = screen == controller ? activity : (Activity) screen.setup().get();
            Waits.settle();
            // This is the dialog shown before the foreign broadcast. It must still be the latest
            // afterwards, which shows the foreign broadcast opened no dialog.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            otherApp.sendBroadcast(new Intent("com.raltenex.as.col.NOTIFICATION")
                    .putExtra("notfication_message", "Abre").putExtra("notfication_url", "http://other.example/x"));
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
            // The app's own push, sent from the shown screen, must then open a dialog with its
            // alert text.
            shown.sendBroadcast(new Intent(PushIntentReceiver.ACTION_PUSH_RECEIVED)
                    .putExtra(PushIntentReceiver.EXTRA_ALERT, "Gol").putExtra("url", PAGE));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Gol", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // Each screen leaves the resumed state before the next one is shown.
            screen.pause().stop();
        }
    }
}
