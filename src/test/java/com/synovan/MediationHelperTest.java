/*
 * Checks that each MediationHelper builder method adds the Vungle placement extras only to the
 * adapter for its own ad format.
 */
package com.synovan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.ads.AdRequest;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationHelperTest {
    @Test
    public void eachBuilderGetsTheVunglePlacementForItsAdapter() {
        AdRequest video = MediationHelper.setRewardVideoVunglePlacements(new AdRequest.Builder()).build();
        AdRequest interstitial = MediationHelper.setInterstitialVunglePlacements(new AdRequest.Builder()).build();
        // Both formats are expected to carry the same single placement.
        String[] placements = {"commercead"};
        assertArrayEquals(placements, video.getNetworkExtrasBundle(VungleAdapter.class)
                .getStringArray(VungleExtrasBuilder.EXTRA_PLACEMENTS));
        // A null bundle for the other adapter shows that the reward-video builder sets no
        // interstitial extras; the interstitial request is checked the same way below.
        assertNull(video.getNetworkExtrasBundle(VungleInterstitialAdapter.class));
        assertArrayEquals(placements, interstitial.getNetworkExtrasBundle(VungleInterstitialAdapter.class)
                .getStringArray(VungleExtrasBuilder.EXTRA_PLACEMENTS));
        assertNull(interstitial.getNetworkExtrasBundle(VungleAdapter.class));
    }
}
