/*
 * Robolectric tests for the ad feed reader, where the test class is itself the DAO's listener and
 * counts success and failure callbacks. The first test points the settings' feed URL at two bad
 * feeds. It then shows that a call made right afterwards is held without data until the last-call
 * record is reset, after which the real feed fills channels, header apps and the app of the day.
 * The second test round-trips the parsed feed through a Parcel.
 */
package com.raltenex.as.col.dao.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.raltenex.as.col.Waits;
import com.raltenex.as.col.dao.model.ads.AdsSettings;
import com.raltenex.as.col.dao.model.ads.AtrappoInfoDTO;
import com.raltenex.as.col.dao.reader.parser.AtrappoJSONParser;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AttrapoDAOTest implements AttrapoDAO.AttrapoDAOListener {

    private int successes;
    private int failures;

    public void onSuccesfulAtrapoLoaded() {
        successes++;
    }

    public void onUnsuccesfulAtrapoLoaded() {
        failures++;
    }

    @After
    public void settle() {
        Waits.settle();
    }

    @Test
    public void badFeedsFailAndHoldFiveMinutesThenFeedGivesChannelsAndAppOfTheDay() throws Exception {
        ContentServer.ensureStarted();
        AdsSettings ads = RemoteDataDAO.getInstance(RuntimeEnvironment.getApplication()).loadSettings().getAdsSettings();
        AttrapoDAO dao = AttrapoDAO.getInstance(RuntimeEnvironment.getApplication());
        dao.addListener(this);
        // The DAO comes from getInstance, so header data left by an earlier load is cleared first.
        dao.setHeaderData(null);
        String url = ads.getAtrappo_url();
        for (String bad : new String[] {"atrappo_ko.json", "none.json"}) {
            // Resetting the last-call record before each bad URL makes every call reach the feed
            // instead of being held.
            dao.resetLastCalldData();
            ads.setAtrappo_url("http://feeds.example/ads/" + bad);
            int before = failures;
            dao.getAtrapoInfo();
            // before is captured on each pass, so the wait ends on this call's failure and not on
            // an earlier one.
            Waits.until(() -> failures > before);
        }
        ads.setAtrappo_url(url);
        dao.getAtrapoInfo();
        // There has been no reset since the last call, so this call is held and no body data
        // appears.
        assertNull(dao.getBodyData());

        dao.resetLastCalldData();
        dao.getAtrapoInfo();
        Waits.until(() -> dao.getBodyData() != null);
        // The four calls end as two successes and two failures in total.
        assertEquals(2, successes);
        assertEquals(2, failures);
        assertEquals("Deportes", dao.getBodyData().get(0).getTitle());
        assertEquals("Penaltis", dao.getHeaderData().get(dao.getHeaderPosition().get(0)).getApps().get(0).getName());
        assertEquals(101, dao.getAppDay().getIdApp());
    }

    @Test
    public void appOfTheDayComesBackFromAParcel() throws Exception {
        // The stub.feeds system property names the folder holding the stub feed files.
        AtrappoInfoDTO info = new AtrappoJSONParser().parse(new String(Files.readAllBytes(
                Paths.get(System.getProperty("stub.feeds"), "feeds.example/ads/atrappo.json")), "UTF-8"));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(info, 0);
        // The trailing int checks that readParcelable consumes exactly what writeParcelable wrote.
        parcel.writeInt(7);
        parcel.setDataPosition(0);
        AtrappoInfoDTO copy = parcel.readParcelable(AtrappoInfoDTO.class.getClassLoader());
        assertEquals(101, copy.getAppDay().getIdApp());
        assertEquals(7, parcel.readInt());
    }
}
