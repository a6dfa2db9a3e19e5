/*
 * Loads ByteDance template banner ads for every configured AdType through an out-loader that the
 * requester's loader calls. Each load builds a slot with fixed defaults and lets an optional hook
 * adjust the builder. It then loads one banner, forwards clicks and shows straight to the
 * requester, and starts rendering. Success reaches the out-loader listener only after a successful
 * render. A render failure, an SDK error or an empty result all reach it as an exception. destroy
 * releases the SDK ad after the base cleanup.
 */
package flow.frame.ad.opt.tt;

import android.content.Context;
import android.support.annotation.Size;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cs.bd.commerce.util.LogUtils;

import flow.frame.ad.AdType;
import flow.frame.ad.opt.ViewAdOpt;
import flow.frame.ad.requester.AdRequester;
import flow.frame.lib.IAdHelper;
import flow.frame.util.DataUtil;
import flow.frame.util.callback.Callback;
import flow.frame.util.callback.SimpleCallback;

import java.util.List;

public class TTBannerOutOpt extends ViewAdOpt {
    private static final String TAG = "TTBannerOutOpt";

    /**
     * Hook set through setPrepareAdSlot; it is read at each load, so a change affects later loads
     * only.
     */
    private Callback<AdSlot.Builder> mPrepareAdSlot;

    public TTBannerOutOpt() {
        // The default covers the single type AdType(64, 1); the varargs constructor lets callers
        // register several types.
        super(TAG, new AdType(64, 1));
    }

    public TTBannerOutOpt(@Size(min = 1) AdType... adTypes) {
        super(TAG, adTypes);
    }

    @Override
    public boolean canHandle(Object adObj) {
        // Accepts any object the helper can view as a native express ad, not only direct
        // TTNativeExpressAd instances.
        return TTAdHelper.asNativeExpressAd(adObj) != null;
    }

    @Override
    protected Class[] resolveClasses() {
        return new Class[]{TTNativeExpressAd.class};
    }

    @Override
    public void prepare(final AdRequester requester, IAdHelper.IAdLoader loader) {
        IAdHelper.IAdOutLoader outLoader = new IAdHelper.IAdOutLoader() {
            @Override
            public void loadOutAd(Context context,
                                  final IAdHelper.IOutLoaderListener outCallback,
                                  IAdHelper.IAdSource source) {
                AdSlot.Builder builder = new AdSlot.Builder()
                        .setCodeId(source.getAdUnitId())
                        .setNativeAdType(1)
                        .setSupportDeepLink(true)
                        .setAdCount(1);
                // Runs after the defaults, so the hook can override the code id, the count or
                // other settings before the slot is built.
                SimpleCallback.call(mPrepareAdSlot, builder);
                AdSlot adSlot = builder.build();

                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
                adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    public void onError(int code, String msg) {
                        LogUtils.d(requester.mTag, "onError: 加载穿山甲模板banner失败，错误码= " + code
                                + "  msg=" + msg);
                        outCallback.onException(code);
                    }

                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // Only the first ad is used. When there is none, the empty-result case
                        // reuses onError with code -1, so the caller sees an ordinary load
                        // failure.
                        final TTNativeExpressAd ad = DataUtil.getFirst(list);
                        if (ad == null) {
                            onError(-1, "获取到空的广告列表");
                            return;
                        }
                        // Slide interval of 30000 ms, which is 30 seconds.
                        ad.setSlideIntervalTime(30000);
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            public void onAdClicked(View view, int type) {
                                requester.onAdClicked(ad);
                            }

                            public void onAdShow(View view, int type) {
                                requester.onAdShowed(ad);
                            }

                            public void onRenderFail(View view, String msg, int code) {
                                LogUtils.d(requester.mTag, "onRenderFail: 渲染失败 s = " + msg + " code = " + code +
                                        ",判定为加载失败" );
                                // A render failure counts as a load failure and goes through the
                                // same exception path as onError.
                                outCallback.onException(code);
                            }

                            public void onRenderSuccess(View view, float width, float height) {
                                LogUtils.d(requester.mTag, "onRenderSuccess: 渲染成功" + height +
                                        ",判定为加载成功");
                                // Load success is signalled only here, after rendering. An ad that
                                // never reports a render result never finishes.
                                outCallback.onFinish(ad);
                            }
                        });
                        // The interaction listener is attached before render starts, so the render
                        // callbacks land on it.
                        ad.render();
                    }
                });
            }
        };

        // The same out-loader instance is registered for every configured type, and each type is
        // also added as a filter type.
        for (AdType adType : mAdTypes) {
            loader.addFilterType(adType);
            loader.addOutAdLoader(adType, outLoader);
        }
    }

    @Override
    public void destroy(AdRequester requester, Object adObj) {
        super.destroy(requester, adObj);
        TTAdHelper.destroyNativeExpressAd(adObj);
    }

    /**
     * Returns this for chaining.
     */
    public TTBannerOutOpt setPrepareAdSlot(Callback<AdSlot.Builder> prepareAdSlot) {
        mPrepareAdSlot = prepareAdSlot;
        return this;
    }
}
