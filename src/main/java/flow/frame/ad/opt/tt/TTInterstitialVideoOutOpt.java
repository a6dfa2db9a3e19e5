/*
 * Loads and shows ByteDance full-screen video ads as interstitials of the single type AdType(64,
 * 7). prepare registers an out-loader that builds a portrait slot and loads one video ad. That
 * loader attaches a listener that sends events to the out-loader listener, then reports success at
 * once. onLoaded tags the ad as video. show replaces the load-time listener with one that sends
 * events to the requester. It then plays the ad on the requester's context.
 */
package flow.frame.ad.opt.tt;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity;

import flow.frame.ad.AdType;
import flow.frame.ad.opt.InterstitialAdOpt;
import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.LoadedAd;
import flow.frame.lib.IAdHelper;
import flow.frame.util.FlowLog;

public class TTInterstitialVideoOutOpt extends InterstitialAdOpt {
    public static final String TAG = "TTInterstitialVideoOutOpt";
    /**
     * One type is used both as the filter and as the key for the out-loader registration.
     */
    private static final AdType AD_TYPE = new AdType(64, 7);

    public TTInterstitialVideoOutOpt() {
        super(TAG, AD_TYPE);
    }

    @Override
    public boolean canHandle(Object adObj) {
        return adObj instanceof TTFullScreenVideoAd;
    }

    @Override
    protected Class[] resolveClasses() {
        // Lists the ad class and the SDK's full-screen activity class as this option's classes.
        return new Class[]{TTFullScreenVideoAd.class, TTFullScreenVideoActivity.class};
    }

    @Override
    public void prepare(final AdRequester requester, IAdHelper.IAdLoader loader) {
        loader.addFilterType(AD_TYPE);
        loader.addOutAdLoader(AD_TYPE, new IAdHelper.IAdOutLoader() {
            @Override
            public void loadOutAd(Context context, final IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource source) {
                FlowLog.d(TAG, "loadOutAd: 调用了 outLoader" + requester.mTag, " source = ", source);
                // Fixed slot with image size 1080 by 1920 and orientation value 1; no ad count is
                // set.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(source.getAdUnitId())
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(1)
                        .build();

                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
                adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        FlowLog.d(TAG, "onError: 穿山甲视频插屏加载失败，code=", code, " msg=", msg);

                        listener.onException(code);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                        FlowLog.d(TAG, "onFullScreenVideoAdLoad: ", ad);

                        // This load-time listener reports to the out-loader listener; show swaps
                        // it out later.
                        ad.setFullScreenVideoAdInteractionListener( new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                FlowLog.d(TAG, "onAdShow: ");

                                listener.onAdShowed(ad);
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                FlowLog.d(TAG, "onAdVideoBarClick: ");

                                listener.onAdClicked(ad);
                            }

                            @Override
                            public void onAdClose() {
                                FlowLog.d(TAG, "onAdClose: ");

                                listener.onAdClosed(ad);
                            }

                            @Override
                            public void onVideoComplete() {
                                FlowLog.d(TAG, "onVideoComplete: ");

                                listener.onAdVideoPlayFinish(ad);
                            }

                            @Override
                            public void onSkippedVideo() {
                                // Skips are only logged and reach neither listener.
                                FlowLog.d(TAG, "onSkippedVideo: ");
                            }
                        });

                        // Success is reported as soon as the ad object arrives, without waiting
                        // for the cache callback, which only logs.
                        listener.onFinish(ad);
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        FlowLog.d(TAG, "onFullScreenVideoCached: FullVideoAd video cached");
                    }
                });
            }
        });
    }

    @Override
    public void onLoaded(AdRequester requester, LoadedAd loadedAd) {
        super.onLoaded(requester, loadedAd);
        // Tags the ad with the is-video label after the base handling.
        loadedAd.setLabel("ad_label.is_video", true);
    }

    @Override
    public void show(final AdRequester requester, Activity activity, Context context, Object adObj) {
        // Rebind the interaction listener so that callbacks go to the requester
        final TTFullScreenVideoAd ad = (TTFullScreenVideoAd) adObj;
        // Both calls replace the listener attached during load, so events during display no longer
        // reach the out-loader listener.
        ad.setFullScreenVideoAdInteractionListener(null);
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                FlowLog.d(TAG, "onAdShow_reset: ");

                requester.onAdShowed(ad);
            }

            @Override
            public void onAdVideoBarClick() {
                FlowLog.d(TAG, "onAdVideoBarClick_reset: ");

                requester.onAdClicked(ad);
            }

            @Override
            public void onAdClose() {
                FlowLog.d(TAG, "onAdClose_reset: ");
                requester.onAdClosed(ad);
            }

            @Override
            public void onVideoComplete() {
                FlowLog.d(TAG, "onVideoComplete_reset: ");

                // The requester's onVideoPlayFinish is called here, where the load-time listener
                // called onAdVideoPlayFinish.
                requester.onVideoPlayFinish(ad);
            }

            @Override
            public void onSkippedVideo() {
                FlowLog.d(TAG, "onSkippedVideo_reset: ");
            }
        });
        // Plays on the requester's context cast to Activity, not on the activity parameter, so
        // that context must be an Activity.
        ad.showFullScreenVideoAd((Activity) requester.getContext());
    }
}
