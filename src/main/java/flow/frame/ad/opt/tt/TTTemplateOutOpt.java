/*
 * Loads template banner ads through the TT SDK and hands them to the requester as view ads.
 * prepare builds one out-loader and registers it for every ad type this opt was constructed with.
 * Each load builds an AdSlot for a single ad, lets the optional mPrepareAdSlot callback adjust it,
 * and asks the SDK for native express ads. The first returned ad gets an interaction listener and
 * is rendered. The loader listener hears of success only when rendering succeeds, and of failure
 * on a load or render error, while clicks and shows go to the requester.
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

/**
 * 穿山甲_ 模板 横幅广告
 */
public class TTTemplateOutOpt extends ViewAdOpt {

    public static final String TAG = "TTTemplateOutOpt";

    /**
     * Optional hook applied to each AdSlot.Builder after the defaults, read each time a load runs.
     */
    private Callback<AdSlot.Builder> mPrepareAdSlot;

    public TTTemplateOutOpt() {
        // Without arguments the opt handles the single type AdType(64, 1).
        super(TAG, new AdType(64, 1));
    }

    /**
     * Every given type gets the same out-loader in prepare; at least one type is expected.
     */
    public TTTemplateOutOpt(@Size(min = 1) AdType... adType) {
        super(TAG, adType);
    }

    @Override
    public boolean canHandle(Object adObj) {
        // Accepts any object TTAdHelper can view as a TTNativeExpressAd, the same conversion
        // destroy relies on.
        return TTAdHelper.asNativeExpressAd(adObj) != null;
    }

    @Override
    protected Class[] resolveClasses() {
        return new Class[]{TTNativeExpressAd.class};
    }

    @Override
    public void prepare(final AdRequester requester, IAdHelper.IAdLoader loader) {
        //在请求广告前将外部广告加载器加入请求器
        final IAdHelper.IAdOutLoader outLoader = new IAdHelper.IAdOutLoader() {
            @Override
            public void loadOutAd(Context context,
                                  final IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource source) {
                AdSlot.Builder builder = new AdSlot.Builder()
                        .setCodeId(source.getAdUnitId())
                        .setSupportDeepLink(true)
                        .setAdCount(1);
                // The hook is called last so its settings override the defaults; for example, it
                // can set an express view size, which the defaults leave unset.
                SimpleCallback.call(mPrepareAdSlot, builder);
                AdSlot adSlot = builder.build();
                //由TT sdk加载原生广告
                TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot,
                        new TTAdNative.NativeExpressAdListener() {

                            @Override
                            public void onError(int code, String message) {
                                LogUtils.d(requester.mTag,
                                        "onError: 加载穿山甲模板banner失败，错误码= " + code + "  msg=" + message);
                                // A load error passes the SDK code straight to the loader listener
                                // as an exception.
                                listener.onException(code);
                            }

                            @Override
                            public void onNativeExpressAdLoad(
                                    final List<TTNativeExpressAd> list) {
                                // Only the first ad is used, matching setAdCount(1); when there is
                                // none, the error path reports code -1 to the listener.
                                final TTNativeExpressAd ad = DataUtil.getFirst(list);
                                if (ad == null) {
                                    this.onError(-1, "获取到空的广告列表");
                                } else {
                                    // The listener is set before render so that the render success
                                    // or failure callbacks reach it.
                                    ad.setExpressInteractionListener(
                                            new TTNativeExpressAd.ExpressAdInteractionListener() {
                                                @Override
                                                public void onAdClicked(View view, int type) {
                                                    // Click and show events are forwarded with the same
                                                    // ad object that is reported to the loader on
                                                    // success.
                                                    requester.onAdClicked(ad);
                                                }

                                                @Override
                                                public void onAdShow(View view, int type) {
                                                    requester.onAdShowed(ad);
                                                }

                                                @Override
                                                public void onRenderFail(View view, String msg, int code) {
                                                    LogUtils.d(requester.mTag,
                                                            "onRenderFail: 渲染失败 s = " + msg + " code = " + code + ",判定为加载失败");
                                                    // A render failure counts as a failed load, so the
                                                    // loader gets the render error code as an exception
                                                    // instead of an ad.
                                                    listener.onException(code);
                                                }

                                                @Override
                                                public void onRenderSuccess(View view, float width, float height) {
                                                    LogUtils.d(requester.mTag,
                                                            "onRenderSuccess: 渲染成功" + height + ",判定为加载成功");
                                                    // Load success is reported only after rendering
                                                    // succeeds, so the listener only receives an ad that
                                                    // has already rendered.
                                                    listener.onFinish(ad);
                                                }
                                            });

                                    // Rendering happens during the load itself; onFinish is called
                                    // from onRenderSuccess, not here.
                                    ad.render();
                                }
                            }
                        });
            }
        };
        // Each type is added as a filter type and mapped to the shared loader.
        for (AdType type : mAdTypes) {
            //为新的类型请求器增加加载器
            loader.addFilterType(type);
            loader.addOutAdLoader(type, outLoader);
        }
    }

    @Override
    public void destroy(AdRequester requester, Object adObj) {
        super.destroy(requester, adObj);
        // Base cleanup runs first, then the SDK ad itself is released.
        TTAdHelper.destroyNativeExpressAd(adObj);
    }

    /**
     * Returns this for chaining; set it before loads start so they use it.
     */
    public TTTemplateOutOpt setPrepareAdSlot(
            Callback<AdSlot.Builder> prepareAdSlot) {
        mPrepareAdSlot = prepareAdSlot;
        return this;
    }
}
