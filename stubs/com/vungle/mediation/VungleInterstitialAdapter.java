package com.vungle.mediation;

/**
 * Stand-in for the Vungle adapter of AdMob's interstitials; only its presence is checked.
 */
public class VungleInterstitialAdapter {
}
