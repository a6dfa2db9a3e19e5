/*
 * Serves as one shared bridge for ByteDance reward videos, acting as both load listener and
 * interaction listener and passing events to the OutAdLinker callbacks. On load it stores the ad,
 * registers itself for the ad's interaction events and reports success with false. Errors become a
 * failed load. Show, bar-click, close and completion events are forwarded. Cached, video error,
 * reward-verify and skip events are only logged. Because only INSTANCE exists, whatever
 * setOutAdObj stores is shared by all its users.
 */
package flow.frame.ad.opt.tt;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cs.bd.commerce.util.LogUtils;

import flow.frame.ad.opt.OutAdLinker;

public class TTRewardLinker extends OutAdLinker implements TTAdNative.RewardVideoAdListener,
        TTRewardVideoAd.RewardAdInteractionListener {
    public static final String TAG = "TTRewardLinker";

    /**
     * The only instance, since the constructor is private.
     */
    public static final TTRewardLinker INSTANCE = new TTRewardLinker();

    private TTRewardLinker() {
        super(TAG);
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.d(TAG, "onError: 加载失败， code =" + code + ", msg=" + msg);
        invokeOutLoadFailed(code);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
        LogUtils.d(TAG, "onRewardVideoAdLoad: ");
        setOutAdObj(rewardVideoAd);
        // Registers itself before reporting success, so later show and click events come back
        // through this linker.
        rewardVideoAd.setRewardAdInteractionListener(this);

        invokeOutLoadSuccess(false);
    }

    @Override
    public void onRewardVideoCached() {
        LogUtils.d(TAG, "onRewardVideoCached: ");
    }

    @Override
    public void onAdShow() {
        LogUtils.d(TAG, "onAdShow: ");
        invokeOutLoaderOnAdShowed();
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtils.d(TAG, "onAdVideoBarClick: ");
        invokeOutLoaderOnAdClicked();
    }

    @Override
    public void onAdClose() {
        LogUtils.d(TAG, "onAdClose: ");
        invokeOutLoaderOnAdClosed();
    }

    @Override
    public void onVideoComplete() {
        LogUtils.d(TAG, "onVideoComplete: ");
        invokeOutLoaderOnAdVideoPlayFinish();
    }

    @Override
    public void onVideoError() {
        LogUtils.d(TAG, "onVideoError: ");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        LogUtils.d(TAG, "onRewardVerify: ");
    }

    @Override
    public void onSkippedVideo() {
        LogUtils.d(TAG, "onSkippedVideo: ");
    }
}
