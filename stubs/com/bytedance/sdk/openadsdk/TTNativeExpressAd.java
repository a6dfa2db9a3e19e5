package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

/**
 * Stand-in for the TT SDK's express ad. render() makes its view, a NativeExpressView whose clicks
 * and showing on screen reach the listener; showInteractionExpressAd shows that view in a Dialog.
 * The view and the dialog are fields of this class, where the template interstitial opts look for
 * them.
 */
public class TTNativeExpressAd {
    public static final int ERROR_RENDER = 102;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context mContext;
    private final AdSlot mAdSlot;
    private ExpressAdInteractionListener mListener;
    private NativeExpressView mExpressView;
    private Dialog mDialog;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        mContext = context;
        mAdSlot = adSlot;
    }

    // A single ad has nothing to slide to.
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Fails for a slot whose express size is negative. A width sizes the view, from dp to pixels;
     * a height of 0 fits the content.
     */
    public void render() {
        float width = mAdSlot.getExpressViewAcceptedWidth();
        float height = mAdSlot.getExpressViewAcceptedHeight();
        if (width < 0 || height < 0) {
            mListener.onRenderFail(null, "negative express size " + width + "x" + height, ERROR_RENDER);
            return;
        }
        if (mExpressView == null) {
            mExpressView = new NativeExpressView(mContext,
                    view -> mListener.onAdClicked(view, 0), view -> mListener.onAdShow(view, 0));
        }
        if (width > 0) {
            float density = mContext.getResources().getDisplayMetrics().density;
            mExpressView.setLayoutParams(new ViewGroup.LayoutParams(Math.round(width * density),
                    height > 0 ? Math.round(height * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mListener.onRenderSuccess(mExpressView, width, height);
    }

    /**
     * The rendered view, or null before render() and after destroy().
     */
    public View getExpressAdView() {
        return mExpressView;
    }

    public void showInteractionExpressAd(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.setContentView(mExpressView);
        mDialog.show();
    }

    public void destroy() {
        mExpressView = null;
    }
}
