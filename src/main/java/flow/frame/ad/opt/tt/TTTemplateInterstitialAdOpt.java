/*
 * Shows ByteDance template (express) interstitials of AdType(64, 2) as dialogs. prepare registers
 * no loader; it only hands the loader a TTAdCfg that holds a screen-wide express slot with express
 * interstitial mode on. onLoaded tags the ad as a dialog, sends clicks and shows to the requester
 * and starts rendering. show takes the express view out of any old parent through reflection and
 * shows the ad. It then finds the SDK's Dialog field, also through reflection, so that dismissal
 * is reported as a close. destroy releases the SDK ad after the base cleanup.
 */
package flow.frame.ad.opt.tt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import flow.frame.ad.AdType;
import flow.frame.ad.TTAdCfg;
import flow.frame.ad.opt.InterstitialAdOpt;
import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.LoadedAd;
import flow.frame.lib.IAdHelper;
import flow.frame.util.FlowLog;

import java.lang.reflect.Field;

public class TTTemplateInterstitialAdOpt extends InterstitialAdOpt {
    public static final String TAG = "TTTemplateInterstitialAdOpt";
    private static final AdType AD_TYPE = new AdType(64, 2);

    public TTTemplateInterstitialAdOpt() {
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
    public void prepare(AdRequester requester, IAdHelper.IAdLoader loader) {
        DisplayMetrics dm = requester.getContext().getResources().getDisplayMetrics();
        // Express width is the full screen width in dp, e.g. 360 on a screen 1080 pixels wide at
        // density 3.
        AdSlot adSlot = new AdSlot.Builder()
                .setExpressViewAcceptedSize(dm.widthPixels / dm.density, 0.0F)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .build();
        // The config only carries the slot and the express flag; the loading itself is left to the
        // loader.
        TTAdCfg ttAdCfg = new TTAdCfg(adSlot);
        ttAdCfg.setUseInterstitialAdExpress(true);
        loader.setTTAdCfg(ttAdCfg);
    }

    @Override
    public void onLoaded(final AdRequester requester, LoadedAd loadedAd) {
        super.onLoaded(requester, loadedAd);
        loadedAd.setLabel("ad_label.is_dialog", true);

        final TTNativeExpressAd ad = TTAdHelper.asNativeExpressAd(loadedAd.adObj);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            public void onAdClicked(View view, int type) {
                requester.onAdClicked(ad);
            }

            public void onAdShow(View view, int type) {
                requester.onAdShowed(ad);
            }

            // Render results are ignored here, so a failed render does not fail an ad that already
            // loaded.
            public void onRenderFail(View view, String msg, int code) {
            }

            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        // Rendering starts at load time, ahead of show.
        ad.render();
    }

    // 调用该方法展示插屏
    @Override
    public void show(final AdRequester requester, Activity activity, Context context, Object adObj) {
        final TTNativeExpressAd ad = TTAdHelper.asNativeExpressAd(adObj);
        // Must run before showing, because Android refuses to add a view that still has a parent.
        reflectRemoveView(ad);
        ad.showInteractionExpressAd(activity);
        // Looked up after showing. When no Dialog field is found or read, no dismiss listener is
        // set, and no close is reported from here.
        Dialog dialog = reflectDialog(ad);
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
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
     * 反射获取广告的Dialog，以实现点击取消按钮的监听
     */
    private Dialog reflectDialog(TTNativeExpressAd nativeExpressAd) {
        // Only fields declared on the ad's runtime class are scanned, not inherited ones. The
        // first Dialog-typed field wins, and its value is returned even if it is null.
        Field[] fields = nativeExpressAd.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (Dialog.class.isAssignableFrom(field.getType())) {
                FlowLog.d(TAG, "close: 检测到 Dialog 对象");
                try {
                    field.setAccessible(true);
                    return (Dialog) field.get(nativeExpressAd);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 移除原有父容器对Ad View的引用
     */
    private void reflectRemoveView(TTNativeExpressAd nativeExpressAd) {
        // Every NativeExpressView-typed field is handled, not only the first. An access failure is
        // printed, and the scan goes on.
        Field[] fields = nativeExpressAd.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (NativeExpressView.class.isAssignableFrom(field.getType())) {
                FlowLog.d(TAG, "reflectRemoveView: 检测到NativeExpressView");
                try {
                    field.setAccessible(true);
                    NativeExpressView v = (NativeExpressView) field.get(nativeExpressAd);
                    ViewGroup parent = (ViewGroup) v.getParent();
                    if (parent != null) {
                        FlowLog.d(TAG, "reflectRemoveView: NativeExpressView存在父布局，现从父布局中移除");
                        parent.removeView(v);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
