package flow.frame.lib;

import android.content.Context;

import flow.frame.ad.AdType;
import flow.frame.ad.TTAdCfg;

/**
 * What the opts and the ad SDK that loads them hand each other.
 */
public interface IAdHelper {

    /**
     * The ad SDK's loader, which the opts prepare before a load.
     */
    interface IAdLoader {
        void addFilterType(AdType adType);

        void addOutAdLoader(AdType adType, IAdOutLoader outLoader);

        void setTTAdCfg(TTAdCfg ttAdCfg);
    }

    /**
     * Loads the ads of a type outside the ad SDK and reports them to the listener.
     */
    interface IAdOutLoader {
        void loadOutAd(Context context, IOutLoaderListener listener, IAdSource source);
    }

    interface IOutLoaderListener {
        void onFinish(Object adObj);

        void onException(int code);

        void onAdShowed(Object adObj);

        void onAdClicked(Object adObj);

        void onAdClosed(Object adObj);

        void onAdVideoPlayFinish(Object adObj);
    }

    interface IAdSource {
        String getAdUnitId();
    }
}
