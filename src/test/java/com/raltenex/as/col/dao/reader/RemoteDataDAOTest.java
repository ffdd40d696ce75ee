/*
 * Robolectric tests of the remote settings loader against the local content server, which is
 * started once for the class. One test checks the merged result of the settings chain. The other
 * corrupts the kept copy of the config and shows that it is fetched again only once the kept load
 * document's date changes.
 */
package com.raltenex.as.col.dao.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.raltenex.as.col.dao.model.alert.AgrupacionComplex;
import com.raltenex.as.col.dao.model.general.GeneralSettings;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteDataDAOTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.ensureStarted();
    }

    @Test
    public void chainMergesOverrideAndKeepsBothStatusMaps() {
        GeneralSettings settings = RemoteDataDAO.getInstance(RuntimeEnvironment.getApplication()).loadSettings();
        RemoteDataDAO dao = RemoteDataDAO.getInstance(RuntimeEnvironment.getApplication());
        // The override renames a section and changes one status label; the rest stays.
        assertEquals("Hoy en portada", dao.getSectionById("_ashoy").getName());
        // getStatus and getStatusBasket read separate maps, and both survive the merge.
        assertEquals("Suspendido temporalmente", dao.getStatus("9"));
        assertEquals("Finalizado", dao.getStatusBasket("7"));
        assertTrue(settings.getAlertSettings().getBlockSports().getItems().get(0).getAgrupaciones().get(0) instanceof AgrupacionComplex);
    }

    @Test
    public void keptDocumentsAreFetchedAgainOnlyWhenTheLoadPlistIsNewer() throws Exception {
        RemoteDataDAO dao = RemoteDataDAO.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull(dao.loadSettings());
        // Kept documents sit in a settings folder beside the templates path.
        Path kept = Paths.get(dao.getPathTemplates()).resolveSibling("settings");
        Files.write(kept.resolve("config.plist"), "broken".getBytes());
        // The load document's date has not moved, so the broken kept config is reused and no
        // settings come back.
        assertNull(dao.loadSettings());
        String load = new String(Files.readAllBytes(kept.resolve("load.plist")));
        // Rewriting the first date in the kept load.plist changes the compared timestamp, so the
        // documents are fetched again and loading succeeds.
        Files.write(kept.resolve("load.plist"), load.replaceFirst("<date>[^<]*</date>", "<date>2026-11-01T08:00:00Z</date>").getBytes());
        assertNotNull(dao.loadSettings());
    }
}
