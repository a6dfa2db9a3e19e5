package com.vungle.mediation;

import android.os.Bundle;

/**
 * Stand-in for Vungle's builder of network extras: a Bundle that holds the placements.
 */
public class VungleExtrasBuilder {
    public static final String EXTRA_PLACEMENTS = "placements";

    private final String[] mPlacements;

    public VungleExtrasBuilder(String[] placements) {
        mPlacements = placements;
    }

    public Bundle build() {
        Bundle extras = new Bundle();
        extras.putStringArray(EXTRA_PLACEMENTS, mPlacements);
        return extras;
    }
}
