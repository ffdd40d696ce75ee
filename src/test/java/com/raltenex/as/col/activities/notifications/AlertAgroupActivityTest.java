/*
 * Drives the football alert screens against settings read from the local content server. The
 * groupings of the "Futbol" block go into the groups screen as extras, and a tap on a group row
 * starts the next screen with that row's data. That intent is used to build the entity screen,
 * whose switches change two kinds of shared state: the tags in PushManager and the active alerts
 * in NotificationsDAO. The groups screen's count label is read only after a stop and restart, so
 * the test relies on that order of lifecycle calls.
 */
package com.raltenex.as.col.activities.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.dao.reader.NotificationsDAO;
import com.raltenex.as.col.dao.reader.RemoteDataDAO;
import com.urbanairship.push.PushManager;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertAgroupActivityTest {

    @After
    public void settle() {
        Waits.settle();
    }

    @Test
    public void simpleGroupOpensEntitiesWhoseSwitchSetsPushTagAndGroupCount() throws Exception {
        // The server must be up before loadSettings reads the settings feed that the groupings
        // come from.
        ContentServer.ensureStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertAgroupActivity.class)
                .putExtra("agrupaciones", RemoteDataDAO.getInstance(RuntimeEnvironment.getApplication()).loadSettings()
                        .getAlertSettings().getBlockSport("Futbol").getAgrupaciones())
                .putExtra("notificationName", "Futbol");
        ActivityController<AlertAgroupActivity> groups = Robolectric.buildActivity(AlertAgroupActivity.class, intent).setup();
        LinearLayout content = groups.get().findViewById(R.id.alertTypesContent);
        // The Futbol block yields two group rows, and the second is "Selecciones"; its count view
        // is kept so it can be read again after the restart.
        assertEquals(2, content.getChildCount());
        assertEquals("Selecciones", ((TextView) content.getChildAt(1).findViewById(R.id.alertSportLabel)).getText());
        TextView count = content.getChildAt(1).findViewById(R.id.alertSportNumber);

        // getNextStartedActivity also removes the intent it returns, so the second tap below is
        // read on its own; the first row passes a list of two groupings.
        content.getChildAt(0).performClick();
        assertEquals(2, ((List<?>) shadowOf(groups.get()).getNextStartedActivity().getSerializableExtra("agrupaciones")).size());
        content.getChildAt(1).performClick();
        Intent next = shadowOf(groups.get()).getNextStartedActivity();
        // The entity screen is built from the exact intent the "Selecciones" row started, so its
        // switches belong to that grouping.
        AlertEntidadActivity entities = Robolectric.buildActivity(AlertEntidadActivity.class, next).setup().get();
        LinearLayout tags = entities.findViewById(R.id.alertEntidadTags);
        // Turning on the first two switches is expected to add the push tag "espana_gol" and store
        // "espana_tarjetas" as an active alert.
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        assertTrue(PushManager.shared().getTags().contains("espana_gol"));
        assertTrue(NotificationsDAO.getInstance(entities).isActiveAlert("espana_tarjetas"));
        // The count label is checked only after the groups screen is paused, stopped and
        // restarted; with the switches on it reads "1".
        groups.pause().stop().restart();
        assertEquals("1", count.getText());

        // The same two taps turn both switches off again: the push tag is gone and the grouping's
        // active-alert value drops to 0.
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        assertFalse(PushManager.shared().getTags().contains("espana_gol"));
        assertEquals(0, NotificationsDAO.getInstance(entities).getActiveAlert("Agrupacion_Selecciones_Futbol"));
    }
}
