package com.vungle.mediation;

/**
 * Stand-in for the Vungle adapter of AdMob's reward videos; only its presence is checked.
 */
public class VungleAdapter {
}
