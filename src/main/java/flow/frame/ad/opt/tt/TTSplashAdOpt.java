/*
 * Handles ByteDance splash ads of AdType(64, 8). After load, it sends clicks and shows to the
 * requester and treats both skip and timeout as a close. fillContainer moves the SDK's splash view
 * into a host container.
 */
package flow.frame.ad.opt.tt;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import flow.frame.ad.AdType;
import flow.frame.ad.opt.SplashAdOpt;
import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.LoadedAd;

public class TTSplashAdOpt extends SplashAdOpt {
    public static final String TAG = "TTSplashAdOpt";
    private static final AdType TYPE_SPLASH = new AdType(64, 8);

    public TTSplashAdOpt() {
        super(TAG, TYPE_SPLASH);
    }

    @Override
    public boolean canHandle(Object adObj) {
        return adObj instanceof TTSplashAd;
    }

    @Override
    protected Class[] resolveClasses() {
        // Lists TTAdNative, not the splash class, as this option's class.
        return new Class[]{TTAdNative.class};
    }

    @Override
    public void onLoaded(final AdRequester requester, final LoadedAd loadedAd) {
        super.onLoaded(requester, loadedAd);

        ((TTSplashAd) loadedAd.adObj).setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            public void onAdClicked(View view, int type) {
                requester.onAdClicked(loadedAd.adObj);
            }

            public void onAdShow(View view, int type) {
                requester.onAdShowed(loadedAd.adObj);
            }

            public void onAdSkip() {
                // Skip and time-over both report a close, so the requester cannot tell them apart.
                requester.onAdClosed(loadedAd.adObj);
            }

            public void onAdTimeOver() {
                requester.onAdClosed(loadedAd.adObj);
            }
        });
    }

    @Override
    public boolean fillContainer(ViewGroup container, Object adObj) {
        View adView = ((TTSplashAd) adObj).getSplashView();
        if (adView != null) {
            // The view is detached before the container is emptied and refilled. When the SDK
            // gives no view, the method returns false and the container is left as it was.
            detach(adView);
            container.removeAllViews();
            container.addView(adView);
            return true;
        } else {
            return false;
        }
    }
}
