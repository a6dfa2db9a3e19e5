/*
 * Showing here only reports onAdShow and opens no video screen, unlike the real SDK.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the TT SDK's reward video ad.
 */
public class TTRewardVideoAd extends TTVideoAd {
    public interface RewardAdInteractionListener extends VideoAdInteractionListener {
        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        show();
    }
}
