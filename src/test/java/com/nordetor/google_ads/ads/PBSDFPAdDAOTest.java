/*
 * Checks that the ad DAO singleton, built on the Robolectric application, gives a test banner and
 * a test interstitial for the key "portada" the same ad unit id.
 */
package com.nordetor.google_ads.ads;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PBSDFPAdDAOTest {

    @Test
    public void testAdsLoadTheUnitOfTheirKey() {
        PBSDFPAdDAO dao = PBSDFPAdDAO.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("/7811748/testpbs_app/testmraid/portada", dao.createTestBanner("portada", AdSize.BANNER).getAdUnitId());
        assertEquals("/7811748/testpbs_app/testmraid/portada", dao.createTestInterstitial("portada").getAdUnitId());
    }
}
