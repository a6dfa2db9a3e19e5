package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT SDK's interaction ad; the opts only check that it is present.
 */
public interface TTInteractionAd {
}
