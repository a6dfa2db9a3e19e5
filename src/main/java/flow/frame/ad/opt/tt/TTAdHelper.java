package flow.frame.ad.opt.tt;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import flow.frame.util.DataUtil;

import java.util.List;

public class TTAdHelper {
    /**
     * Returns the ad itself, the first element of a list of ads, or null for anything else.
     */
    public static TTNativeExpressAd asNativeExpressAd(Object adObj) {
        if (adObj instanceof List) {
            adObj = DataUtil.getFirst((List<?>) adObj);
        }
        return adObj instanceof TTNativeExpressAd ? (TTNativeExpressAd) adObj : null;
    }

    public static void destroyNativeExpressAd(Object adObj) {
        TTNativeExpressAd ad = asNativeExpressAd(adObj);
        if (ad != null) {
            ad.destroy();
        }
    }
}
