package com.bytedance.sdk.openadsdk;

/**
 * Base of the stand-ins for the TT SDK's video ads. The SDK plays them on a screen of its own, so
 * the viewer's actions come through the plain methods named for them.
 */
public abstract class TTVideoAd {
    public interface VideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    VideoAdInteractionListener mListener;

    void show() {
        mListener.onAdShow();
    }

    public void clickVideoBar() {
        mListener.onAdVideoBarClick();
    }

    public void completeVideo() {
        mListener.onVideoComplete();
    }

    public void skipVideo() {
        mListener.onSkippedVideo();
    }

    public void close() {
        mListener.onAdClose();
    }
}
