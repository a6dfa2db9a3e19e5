package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity;

/**
 * Stand-in for the TT SDK's full-screen video ad: showing it starts the video screen from the
 * Activity given.
 */
public class TTFullScreenVideoAd extends TTVideoAd {
    public interface FullScreenVideoAdInteractionListener extends VideoAdInteractionListener {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        activity.startActivity(new Intent(activity, TTFullScreenVideoActivity.class));
        show();
    }
}
