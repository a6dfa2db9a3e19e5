package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

/**
 * Stand-in for the TT SDK's splash ad. Its view reports clicks and its showing on screen; the
 * skip and the end of the countdown come through skip() and timeOver(), after which the splash
 * has no view.
 */
public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private AdInteractionListener mListener;
    private View mSplashView;

    TTSplashAd(Context context) {
        mSplashView = new NativeExpressView(context,
                view -> mListener.onAdClicked(view, 0), view -> mListener.onAdShow(view, 0));
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        return mSplashView;
    }

    public void skip() {
        mSplashView = null;
        mListener.onAdSkip();
    }

    public void timeOver() {
        mSplashView = null;
        mListener.onAdTimeOver();
    }
}
