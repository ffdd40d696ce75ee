/*
 * Checks that NotificationsDAO tracks teams per grouping. A last argument of 1 activates and -1
 * deactivates, and dropping one grouping or one team leaves the others in place.
 */
package com.raltenex.as.col.dao.reader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationsDAOTest {

    @Test
    public void turningOffOneGroupingKeepsTheTeamOfAnotherAndLeavesLongerNamesWhole() {
        NotificationsDAO dao = NotificationsDAO.getInstance(RuntimeEnvironment.getApplication());
        dao.activeAgrupacion("Real Madrid", "Liga", "Futbol", 1);
        dao.activeAgrupacion("Real Madrid", "Champions", "Futbol", 1);
        // Madrid is contained in Real Madrid, and turning it off must neither remove nor shorten
        // the longer name.
        dao.activeAgrupacion("Madrid", "Liga", "Futbol", 1);
        dao.activeAgrupacion("Madrid", "Liga", "Futbol", -1);
        dao.activeAgrupacion("Real Madrid", "Liga", "Futbol", -1);
        assertEquals(1, Collections.frequency(dao.getActiveTeams(), "Real Madrid"));
        assertEquals(0, Collections.frequency(dao.getActiveTeams(), "Madrid"));
    }
}
