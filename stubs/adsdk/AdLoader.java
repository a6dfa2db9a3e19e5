package adsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import flow.frame.ad.AdType;
import flow.frame.ad.TTAdCfg;
import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.LoadedAd;
import flow.frame.lib.IAdHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ad SDK that loads the opts' ad types. It keeps what the opts prepare and loads
 * one type at a time, synchronously: a filtered type through its out loader, a TT splash or
 * express interstitial itself from the TT SDK. The finished ad goes to the requester, and so do
 * the ad's events.
 */
public class AdLoader implements IAdHelper.IAdLoader {
    public static final int ERROR_NO_LOADER = 1;
    private static final int SOURCE_TT = 64;
    private static final int STYLE_INTERSTITIAL = 2;
    private static final int STYLE_SPLASH = 8;

    private final Set<AdType> mFilterTypes = new HashSet<>();
    private final Map<AdType, IAdHelper.IAdOutLoader> mOutLoaders = new HashMap<>();
    private TTAdCfg mTTAdCfg;

    /**
     * A filtered type is left to its out loader.
     */
    @Override
    public void addFilterType(AdType adType) {
        mFilterTypes.add(adType);
    }

    @Override
    public void addOutAdLoader(AdType adType, IAdHelper.IAdOutLoader outLoader) {
        mOutLoaders.put(adType, outLoader);
    }

    @Override
    public void setTTAdCfg(TTAdCfg ttAdCfg) {
        mTTAdCfg = ttAdCfg;
    }

    public Load load(AdRequester requester, AdType adType, String adUnitId) {
        Load load = new Load(requester, adUnitId);
        Context context = requester.getContext();
        boolean tt = adType.source == SOURCE_TT;
        if (mFilterTypes.contains(adType)) {
            mOutLoaders.get(adType).loadOutAd(context, load, load);
        } else if (tt && adType.style == STYLE_SPLASH) {
            TTAdSdk.getAdManager().createAdNative(context)
                    .loadSplashAd(new AdSlot.Builder().setCodeId(adUnitId).build(), load);
        } else if (tt && adType.style == STYLE_INTERSTITIAL && mTTAdCfg != null
                && mTTAdCfg.isUseInterstitialAdExpress()) {
            AdSlot adSlot = mTTAdCfg.getAdSlot();
            adSlot.setCodeId(adUnitId);
            TTAdSdk.getAdManager().createAdNative(context).loadInteractionExpressAd(adSlot, load);
        } else {
            load.onException(ERROR_NO_LOADER);
        }
        return load;
    }

    /**
     * One load for a requester: its source, its listener and its outcome.
     */
    public static class Load implements IAdHelper.IAdSource, IAdHelper.IOutLoaderListener,
            TTAdNative.NativeExpressAdListener, TTAdNative.SplashAdListener {
        private final AdRequester mRequester;
        private final String mAdUnitId;
        /** The finished ad, whether or not an opt took it. */
        public Object adObj;
        /** The ad as the opt that took it left it; null when the load failed or no opt took it. */
        public LoadedAd loadedAd;
        /** The failure code, 0 while the load has not failed. */
        public int errorCode;

        Load(AdRequester requester, String adUnitId) {
            mRequester = requester;
            mAdUnitId = adUnitId;
        }

        @Override
        public String getAdUnitId() {
            return mAdUnitId;
        }

        @Override
        public void onFinish(Object adObj) {
            this.adObj = adObj;
            loadedAd = mRequester.onAdLoaded(adObj);
        }

        @Override
        public void onException(int code) {
            errorCode = code;
        }

        @Override
        public void onError(int code, String message) {
            onException(code);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            onFinish(ads);
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            onFinish(ad);
        }

        @Override
        public void onAdShowed(Object adObj) {
            mRequester.onAdShowed(adObj);
        }

        @Override
        public void onAdClicked(Object adObj) {
            mRequester.onAdClicked(adObj);
        }

        @Override
        public void onAdClosed(Object adObj) {
            mRequester.onAdClosed(adObj);
        }

        @Override
        public void onAdVideoPlayFinish(Object adObj) {
            mRequester.onVideoPlayFinish(adObj);
        }
    }
}
