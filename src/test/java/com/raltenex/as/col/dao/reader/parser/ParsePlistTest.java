/*
 * Parser tests on plain strings: LOAD feeds the load-document parser, CONFIG the config parser,
 * and UPDATE is applied on top of a parsed CONFIG to check where moves and additions land. Further
 * cases cover a config without group order, broken documents, and the JSON results parser. No
 * server is needed, since each test builds its parsers directly.
 */
package com.raltenex.as.col.dao.reader.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.raltenex.as.col.dao.model.general.ConfigSettings;
import com.raltenex.as.col.dao.model.home.BlockResults;
import com.raltenex.as.col.dao.model.general.GeneralSettings;
import com.raltenex.as.col.dao.model.general.Section;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ParsePlistTest {

    /**
     * The newline and tab after the version dict are the control characters the parser must strip.
     * The document has no update entry, so the update URL stays null.
     */
    private static final String LOAD = "<plist><dict><key>generalSettings</key><dict>"
            + "<key>timestamp</key><date>2026-01-02T03:04:05Z</date>"
            + "<key>version</key><dict><key>vesionCode</key><string>7</string>"
            + "<key>minVersionAskUpdate</key><string>5</string><key>minVersionForceUpdate</key><string>3</string>"
            + "<key>tagAlertas</key><string>v7</string></dict>\n\t"
            + "<key>config</key><dict><key>url</key><string>http://h/config.plist</string></dict>"
            + "<key>configOverride</key><dict/><key>configPubli</key><dict/><key>configAlertas</key><dict/>"
            + "<key>templates</key><dict><key>url</key><string>http://h/t.zip</string>"
            + "<key>timestamp</key><date>2026-01-01T00:00:00Z</date></dict>"
            + "</dict></dict></plist>";

    /**
     * Cookie b has no value. group_positions names a group missing from menu and leaves out
     * hidden. open_by differs from subsection id _b_2 only in case.
     */
    private static final String CONFIG = "<plist><dict><key>generalSettings</key><dict>"
            + "<key>urlprefixes</key><dict><key>dataURLPrefix</key><string>http://h/data/</string></dict>"
            + "<key>cookies</key><array><dict><key>name</key><string>a</string><key>value</key><string>1</string></dict>"
            + "<dict><key>name</key><string>b</string></dict></array></dict>"
            + "<key>group_positions</key><array><string>second</string><string>first</string><string>none</string></array>"
            + "<key>menu</key><dict>"
            + "<key>first</key><array><dict><key>id</key><string>_a</string><key>viewType</key><string>frontpage_view</string>"
            + "<key>available</key><true/></dict></array>"
            + "<key>second</key><array><dict><key>id</key><string>_b</string><key>viewType</key><string>subsection_view</string>"
            + "<key>available</key><true/><key>open_by</key><string>_B_2</string><key>subsections</key><array>"
            + "<dict><key>id</key><string>_b_1</string><key>name</key><string>Espa&#241;a</string></dict>"
            + "<dict><key>id</key><string>_b_2</string></dict></array></dict></array>"
            + "<key>hidden</key><array><dict><key>id</key><string>_c</string></dict></array>"
            + "</dict><key>menu_bottom</key><array><dict><key>id</key><string>_a</string></dict>"
            + "<dict><key>id</key><string>_b</string></dict></array></dict></plist>";

    /**
     * _a is sent to a group that does not exist, and in the bottom bar after an id that does not
     * exist. _b_2 is renamed and placed inside second at _b_1. _b_1 joins the bottom bar with no
     * position.
     */
    private static final String UPDATE = "<plist><dict><key>menu</key><dict><key>modify</key><dict>"
            + "<key>_a</key><dict><key>position</key><dict><key>group_id</key><string>nogroup</string></dict></dict>"
            + "<key>_b_2</key><dict><key>data</key><dict><key>name</key><string>Two</string></dict>"
            + "<key>position</key><dict><key>group_id</key><string>second</string><key>position</key><string>inside</string>"
            + "<key>position_id</key><string>_b_1</string></dict></dict></dict></dict>"
            + "<key>menu_bottom</key><dict><key>add</key><dict><key>_b_1</key><dict><key>data</key><dict>"
            + "<key>name</key><string>One</string></dict></dict></dict><key>modify</key><dict><key>_a</key><dict>"
            + "<key>position</key><dict><key>position</key><string>after</string><key>position_id</key><string>_none</string>"
            + "</dict></dict></dict></dict></dict></plist>";

    @Test
    public void loadPlistGivesVersionAndDocumentsAfterStrippingControlCharacters() throws Exception {
        ParsePlistLoad load = new ParsePlistLoad(LOAD);
        GeneralSettings settings = load.parsePlistGeneral();
        assertEquals(7, settings.getVersionSettings().getVersionNumber());
        assertEquals("http://h/config.plist", settings.getGeneralConfig().getUrl());
        assertEquals("http://h/t.zip", settings.getTemplatesConfig().getUrl());
        assertNull(settings.getUpdateConfig().getUrl());
        assertTrue(load.isUpdated(new Date(0)));
        // Date.UTC counts years from 1900 and months from 0, so this is exactly the LOAD
        // timestamp, and an equal timestamp does not count as updated.
        assertFalse(load.isUpdated(new Date(Date.UTC(126, 0, 2, 3, 4, 5))));
    }

    @Test
    public void configPlistOrdersGroupsAndPicksDefaultSubsection() {
        ConfigSettings config = new ParsePlistConfigLoad().parsePlistGeneralSettings(CONFIG);
        assertEquals("http://h/data/", config.getPrefixUrl("dataURLPrefix"));
        // Only the cookie with both a name and a value is kept.
        assertEquals(1, config.getCookies().size());
        // Groups follow group_positions: none has no menu group and hidden is not listed, so two
        // remain, with second first.
        assertEquals(2, config.getGroups().size());
        assertEquals("second", config.getGroups().get(0).getName());
        Section parent = config.getGroups().get(0).getSections().get(0);
        // Each subsection takes its parent's id as parentId.
        assertEquals("_b", parent.getSubSections().get(1).getParentId());
        // open_by _B_2 still marks _b_2 as the default despite the case difference.
        assertTrue(parent.getSubSections().get(1).isDefaultSection());
        assertFalse(parent.getSubSections().get(0).isDefaultSection());
        // The numeric character entity in CONFIG comes back as ñ.
        assertEquals("Espa\u00f1a", parent.getSubSections().get(0).getName());
    }

    @Test
    public void updateKeepsSectionsAndBottomEntriesWhoseMoveFailsAndAppendsBottomEntryWithoutPosition() {
        ConfigSettings config = new ParsePlistConfigLoad().parsePlistGeneralSettings(CONFIG);
        config = new ParsePlistConfigLoad().parsePlistUpdateSettings(UPDATE, config);
        // The move of _a into a missing group fails, so _a stays first in group first, which now
        // sits at index 1.
        assertEquals("_a", config.getGroups().get(1).getSections().get(0).getId());
        // After being placed inside second at _b_1, _b_2 stays at index 1 under _b and carries its
        // new name.
        Section moved = config.getGroups().get(0).getSections().get(0).getSubSections().get(1);
        assertEquals("_b_2", moved.getId());
        assertEquals("Two", moved.getName());
        // The failed move after _none keeps _a first, and the added _b_1 has no position and lands
        // last, giving three entries.
        assertEquals(3, config.getBottomSections().size());
        assertEquals("_a", config.getBottomSections().get(0).getId());
        assertEquals("One", config.getBottomSections().get(2).getBottomName());
    }

    @Test
    public void configWithoutGroupPositionsKeepsEveryMenuGroup() {
        String config = CONFIG.replaceFirst("<key>group_positions</key>.*?</array>", "");
        // Without group_positions, all three menu groups are kept, hidden included.
        assertEquals(3, new ParsePlistConfigLoad().parsePlistGeneralSettings(config).getGroups().size());
    }

    @Test
    public void brokenOrIncompleteDocumentsGiveNoSettings() {
        // A truncated document and one lacking generalSettings both yield null.
        assertNull(new ParsePlistConfigLoad().parsePlistGeneralSettings("<plist><dict><key>x</key>"));
        assertNull(new ParsePlistConfigLoad().parsePlistGeneralSettings("<plist><dict><key>menu</key><dict/></dict></plist>"));
        ParsePlistLoad load = new ParsePlistLoad("<html>");
        // Text that is not a plist never counts as updated, even against the epoch, while parsing
        // it throws ParseException.
        assertFalse(load.isUpdated(new Date(0)));
        try {
            load.parsePlistGeneral();
            fail();
        } catch (ParseException expected) {
        }
    }

    @Test
    public void resultEventWithEmptyStateKeepsItsSection() {
        BlockResults results = new ParsePlistResult().parseHomeResults(
                "{\"siguiente\":{\"eventos\":[{\"estado\":\"\"},{\"estado\":\"EN JUEGO\"}]}}");
        // An event with an empty state is still kept under siguiente, and EN JUEGO comes back as
        // En juego.
        assertEquals(2, results.getNextItems().size());
        assertEquals("En juego", results.getNextItems().get(1).getState());
    }
}
