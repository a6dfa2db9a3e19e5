/*
 * Connects ByteDance express ad loading and interaction callbacks to OutAdLinker. On load it keeps
 * the ad that TTAdHelper picks from the list, registers itself for that ad's interaction events
 * and reports success with false. Errors become a failed load, and clicks and shows are forwarded.
 * Render results are only logged, and no render is started here.
 */
package flow.frame.ad.opt.tt;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import flow.frame.ad.opt.OutAdLinker;
import flow.frame.util.FlowLog;

import java.util.List;

public class TTTemplateInterstitialLinker extends OutAdLinker implements
        TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener {
    public static final String TAG = "TTTemplateInterstitialLinker";

    public TTTemplateInterstitialLinker() {
        super(TAG);
    }

    @Override
    public void onError(int code, String msg) {
        FlowLog.d(mTag, "onError: code=", code, "   msg:", msg);
        invokeOutLoadFailed(code);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        FlowLog.d(mTag, "onNativeExpressAdLoad: ", list);
        // The whole list is passed in, and TTAdHelper picks which ad to keep.
        TTNativeExpressAd ad = TTAdHelper.asNativeExpressAd(list);
        setOutAdObj(ad);
        // Registered before success is reported, so show and click events come back through this
        // linker.
        ad.setExpressInteractionListener(this);
        invokeOutLoadSuccess(false);
    }

    @Override
    public void onAdClicked(View view, int type) {
        FlowLog.d(TAG, "onAdClicked: ");
        invokeOutLoaderOnAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        FlowLog.d(TAG, "onAdShow: ");
        invokeOutLoaderOnAdShowed();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        FlowLog.d(TAG, "onRenderFail: ");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        FlowLog.d(TAG, "onRenderSuccess: ");
    }
}
