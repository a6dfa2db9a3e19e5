package flow.frame.ad;

import com.bytedance.sdk.openadsdk.AdSlot;

/**
 * The slot with which the ad SDK loads TT ads itself, and whether its interstitial is an express
 * ad.
 */
public class TTAdCfg {
    private final AdSlot mAdSlot;
    private boolean mUseInterstitialAdExpress;

    public TTAdCfg(AdSlot adSlot) {
        mAdSlot = adSlot;
    }

    public AdSlot getAdSlot() {
        return mAdSlot;
    }

    public boolean isUseInterstitialAdExpress() {
        return mUseInterstitialAdExpress;
    }

    public void setUseInterstitialAdExpress(boolean useInterstitialAdExpress) {
        mUseInterstitialAdExpress = useInterstitialAdExpress;
    }
}
