/*
 * Loads and shows template interstitial ads from the TT SDK, which appear as a dialog-style popup
 * rather than a full-screen page. prepare registers an out-loader under AD_TYPE. That loader
 * builds an AdSlot, lets the optional mPrepareAdSlot callback adjust it, and hands the request to
 * the SDK with a TTTemplateInterstitialLinker that reports back to the loader listener. Once an ad
 * is loaded, onLoaded labels it as a dialog and starts rendering it. show detaches the express
 * view from any old parent, shows the ad, then finds its Dialog by reflection to report closing
 * through requester.onAdClosed.
 */
package flow.frame.ad.opt.tt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.cs.bd.commerce.util.LogUtils;

import flow.frame.ad.AdType;
import flow.frame.ad.opt.InterstitialAdOpt;
import flow.frame.ad.opt.SimpleCacheAdOutLoader;
import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.LoadedAd;
import flow.frame.lib.IAdHelper;
import flow.frame.util.FlowLog;
import flow.frame.util.callback.Callback;
import flow.frame.util.callback.SimpleCallback;

import java.lang.reflect.Field;

/**
 * 穿山甲_ 模板插屏广告
 * 注意，此插屏广告和一般的插屏广告不一样，并不是全屏页，而是类似dialog的弹窗
 */
public class TTTemplateInterstitialOutOpt extends InterstitialAdOpt {

    private static final AdType AD_TYPE = new AdType(64, 2);

    public static final String TAG = "TTTemplateInterstitialOutOpt";

    /**
     * Optional hook run on each new AdSlot.Builder after the defaults are set and before build, so
     * a caller can override slot settings; it is read when a load runs, not when prepare runs.
     */
    private Callback<AdSlot.Builder> mPrepareAdSlot;

    public TTTemplateInterstitialOutOpt() {
        super(TAG, AD_TYPE);
    }

    @Override
    public boolean canHandle(Object adObj) {
        return TTAdHelper.asNativeExpressAd(adObj) != null;
    }

    @Override
    protected Class[] resolveClasses() {
        return new Class[]{TTInteractionAd.class};
    }

    @Override
    public void prepare(final AdRequester requester, IAdHelper.IAdLoader loader) {
        // Registering the filter type together with the out-loader makes requests of AD_TYPE go
        // through the loader below.
        loader.addFilterType(AD_TYPE);
        loader.addOutAdLoader(AD_TYPE, new SimpleCacheAdOutLoader() {
            @Override
            public void loadOutAd(Context context,
                                  IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource source) {
                final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                LogUtils.d(TAG, "loadOutAd: metrics.widthPixels = " + metrics.widthPixels);
                // The express width is the full screen width in dp, for example 360 on a screen
                // 1080 pixels wide at density 3. The height is passed as 0.
                AdSlot.Builder builder = new AdSlot.Builder()
                        .setCodeId(source.getAdUnitId())
                        .setExpressViewAcceptedSize(metrics.widthPixels / metrics.density, 0)
                        .setAdCount(1)
                        .setImageAcceptedSize(640, 320)
                        .setSupportDeepLink(true);
                // The caller's hook runs after the defaults, so anything it sets replaces them.
                SimpleCallback.call(mPrepareAdSlot, builder);
                AdSlot adSlot = builder.build();
                final TTTemplateInterstitialLinker linker = new TTTemplateInterstitialLinker();
                // The linker carries the loader listener into the SDK callbacks; no ad object
                // exists yet, so null is passed for it.
                linker.attach(null, listener);
                TTAdSdk.getAdManager().createAdNative(context)
                        .loadInteractionExpressAd(adSlot, linker);
            }
        });
    }

    @Override
    public void onLoaded(AdRequester requester, LoadedAd loaded) {
        super.onLoaded(requester, loaded);
        // Marks the loaded ad as dialog-style, matching how show displays it as a popup.
        loaded.setLabel("ad_label.is_dialog", true);
        // Rendering starts as soon as the ad is loaded, before show is called.
        TTAdHelper.asNativeExpressAd(loaded.adObj).render();
    }

    @Override
    public void show(final AdRequester requester, Activity activity, Context context, Object adObj) {
        final TTNativeExpressAd ad = TTAdHelper.asNativeExpressAd(adObj);
        // A View that still has a parent cannot be added to another ViewGroup, so any parent left
        // from an earlier display is removed before showing.
        reflectRemoveView(ad);
        ad.showInteractionExpressAd(activity);
        // The Dialog is looked up only after showing. If no Dialog field is found or it cannot be
        // read, no dismiss listener is set and onAdClosed is not reported from here.
        final Dialog dialog = reflectDialog(ad);
        if (dialog != null) {
            // 监听dialog的关闭事件，根据close情况回调
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal of the dialog, by its close button or otherwise, is reported
                    // as the ad closing.
                    requester.onAdClosed(ad);
                }
            });
        }
    }

    @Override
    public void destroy(AdRequester requester, Object adObj) {
        super.destroy(requester, adObj);
        TTAdHelper.destroyNativeExpressAd(adObj);
    }

    /**
     * 反射获取弹窗Dialog
     */
    private Dialog reflectDialog(TTNativeExpressAd ad) {
        // Only fields declared on the ad's runtime class are scanned, not inherited ones. The
        // first field whose type is a Dialog or subclass is read and returned, and the loop stops
        // there even if reading fails, giving null.
        Field[] fields = ad.getClass().getDeclaredFields();
        for (Field f : fields) {
            if (Dialog.class.isAssignableFrom(f.getType())) {
                FlowLog.d(TAG, "close: 检测到 Dialog 对象");
                try {
                    f.setAccessible(true);
                    return (Dialog) f.get(ad);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return null;
    }

    private void reflectRemoveView(TTNativeExpressAd ad) {
        // Unlike reflectDialog, this checks every declared NativeExpressView field and detaches
        // each view that currently has a parent.
        Field[] fields = ad.getClass().getDeclaredFields();
        for (Field f : fields) {
            if (NativeExpressView.class.isAssignableFrom(f.getType())) {
                FlowLog.d(TAG, "reflectRemoveView: 检测到NativeExpressView");
                try {
                    f.setAccessible(true);
                    NativeExpressView expressView = (NativeExpressView) f.get(ad);
                    ViewGroup parent = (ViewGroup) expressView.getParent();
                    if (parent != null) {
                        FlowLog.d(TAG, "reflectRemoveView: NativeExpressView存在父布局，现从父布局中移除");
                        parent.removeView(expressView);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns this so it can be chained after the constructor; set it before a load runs for the
     * hook to apply.
     */
    public TTTemplateInterstitialOutOpt setPrepareAdSlot(
            Callback<AdSlot.Builder> prepareAdSlot) {
        mPrepareAdSlot = prepareAdSlot;
        return this;
    }
}
