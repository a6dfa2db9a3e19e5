package flow.frame.ad.requester;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import flow.frame.ad.opt.AdOpt;
import flow.frame.ad.opt.InterstitialAdOpt;
import flow.frame.ad.opt.SplashAdOpt;
import flow.frame.lib.IAdHelper;
import flow.frame.util.FlowLog;

/**
 * Requests ads for the app through its opts: the opts prepare the ad SDK's loader, a loaded ad
 * goes to the opt that can handle it, and the ad's events go to the app's listener.
 */
public class AdRequester {

    public interface Listener {
        void onAdClicked(Object adObj);

        void onAdShowed(Object adObj);

        void onAdClosed(Object adObj);

        void onVideoPlayFinish(Object adObj);
    }

    public final String mTag;
    private final Context mContext;
    private final Listener mListener;
    private final AdOpt[] mOpts;
    private AdOpt mLoadedOpt;
    private LoadedAd mLoadedAd;

    public AdRequester(String tag, Context context, Listener listener, AdOpt... opts) {
        mTag = tag;
        mContext = context;
        mListener = listener;
        mOpts = opts;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Each opt whose SDK classes are present prepares the loader.
     */
    public void prepare(IAdHelper.IAdLoader loader) {
        for (AdOpt opt : mOpts) {
            if (opt.isAvailable()) {
                opt.prepare(this, loader);
            }
        }
    }

    /**
     * Hands the ad to the first opt that can handle it. Returns null when no opt takes it.
     */
    public LoadedAd onAdLoaded(Object adObj) {
        for (AdOpt opt : mOpts) {
            if (opt.isAvailable() && opt.canHandle(adObj)) {
                mLoadedOpt = opt;
                mLoadedAd = new LoadedAd(adObj);
                opt.onLoaded(this, mLoadedAd);
                return mLoadedAd;
            }
        }
        FlowLog.d(mTag, "onAdLoaded: no opt handles ", adObj);
        return null;
    }

    /**
     * Shows the loaded ad of an interstitial opt.
     */
    public void show(Activity activity) {
        ((InterstitialAdOpt) mLoadedOpt).show(this, activity, mContext, mLoadedAd.adObj);
    }

    /**
     * Puts the loaded ad of a splash opt into the container. Returns false when it has no view.
     */
    public boolean fillContainer(ViewGroup container) {
        return ((SplashAdOpt) mLoadedOpt).fillContainer(container, mLoadedAd.adObj);
    }

    public void destroy() {
        if (mLoadedOpt != null) {
            mLoadedOpt.destroy(this, mLoadedAd.adObj);
            mLoadedOpt = null;
            mLoadedAd = null;
        }
    }

    public void onAdClicked(Object adObj) {
        mListener.onAdClicked(adObj);
    }

    public void onAdShowed(Object adObj) {
        mListener.onAdShowed(adObj);
    }

    public void onAdClosed(Object adObj) {
        mListener.onAdClosed(adObj);
    }

    public void onVideoPlayFinish(Object adObj) {
        mListener.onVideoPlayFinish(adObj);
    }
}
