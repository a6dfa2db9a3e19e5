/*
 * Checks once, when the class loads, which Vungle mediation classes are on the classpath, and adds
 * Vungle extras naming the fixed placement to an AdMob request builder only when they are. The
 * static block sets two flags, and both public methods read them. Each method returns the builder
 * it was given, so callers can chain them whether or not the adapters are present.
 */
package com.synovan;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;

public class MediationHelper {
    static final String VUNGLE_PLACEMENTS = "commercead";
    static final boolean VUNGLE_VIDEO_PLACE_AVAILABLE;
    static final boolean VUNGLE_INTERSTITIAL_PLACE_AVAILABLE;

    static {
        boolean vungleVideoPlaceAvailable = true, vungleInterstitialPlaceAvailable = false;
        boolean vungleExtrasBuilderExists = true;

        try {
            Class.forName("com.vungle.mediation.VungleExtrasBuilder");
        } catch (ClassNotFoundException e) {
            // Without the extras builder no bundle can be built. So the video flag is cleared, and
            // the interstitial check below is skipped as well.
            vungleExtrasBuilderExists = vungleVideoPlaceAvailable = false;
        }

        if (vungleVideoPlaceAvailable) {
            try {
                Class.forName("com.vungle.mediation.VungleAdapter");
            } catch (ClassNotFoundException e) {
                vungleVideoPlaceAvailable = false;
            }
        }

        // The interstitial flag needs both the extras builder and the interstitial adapter class;
        // in every other case it stays false.
        if (vungleExtrasBuilderExists) {
            try {
                Class.forName("com.vungle.mediation.VungleInterstitialAdapter");
                vungleInterstitialPlaceAvailable = true;
            } catch (ClassNotFoundException ignored) {
            }
        }

        VUNGLE_VIDEO_PLACE_AVAILABLE = vungleVideoPlaceAvailable;
        VUNGLE_INTERSTITIAL_PLACE_AVAILABLE = vungleInterstitialPlaceAvailable;
    }

    public static AdRequest.Builder setRewardVideoVunglePlacements(AdRequest.Builder builder) {
        if (VUNGLE_VIDEO_PLACE_AVAILABLE) {
            // The Vungle types are used only behind the flag that the static block set after
            // finding their classes.
            Bundle extras = new VungleExtrasBuilder(new String[]{VUNGLE_PLACEMENTS}).build();
            builder.addNetworkExtrasBundle(VungleAdapter.class, extras);
        }
        return builder;
    }

    public static AdRequest.Builder setInterstitialVunglePlacements(AdRequest.Builder builder) {
        if (VUNGLE_INTERSTITIAL_PLACE_AVAILABLE) {
            Bundle extras = new VungleExtrasBuilder(new String[]{VUNGLE_PLACEMENTS}).build();
            builder.addNetworkExtrasBundle(VungleInterstitialAdapter.class, extras);
        }
        return builder;
    }
}
