package flow.frame.ad.opt;

import flow.frame.lib.IAdHelper;
import flow.frame.util.FlowLog;

/**
 * Links an ad SDK's listeners to an out-loader listener: it keeps the loaded ad and reports the
 * load and the ad's events with it.
 */
public class OutAdLinker {
    public final String mTag;
    private Object mOutAdObj;
    private IAdHelper.IOutLoaderListener mListener;

    public OutAdLinker(String tag) {
        mTag = tag;
    }

    /**
     * Starts a new link: the ad given replaces any earlier one.
     */
    public void attach(Object outAdObj, IAdHelper.IOutLoaderListener listener) {
        mOutAdObj = outAdObj;
        mListener = listener;
    }

    protected void setOutAdObj(Object outAdObj) {
        mOutAdObj = outAdObj;
    }

    protected void invokeOutLoadFailed(int code) {
        mListener.onException(code);
    }

    /**
     * @param cached whether the ad's media is already cached
     */
    protected void invokeOutLoadSuccess(boolean cached) {
        FlowLog.d(mTag, "invokeOutLoadSuccess: cached=", cached);
        mListener.onFinish(mOutAdObj);
    }

    protected void invokeOutLoaderOnAdShowed() {
        mListener.onAdShowed(mOutAdObj);
    }

    protected void invokeOutLoaderOnAdClicked() {
        mListener.onAdClicked(mOutAdObj);
    }

    protected void invokeOutLoaderOnAdClosed() {
        mListener.onAdClosed(mOutAdObj);
    }

    protected void invokeOutLoaderOnAdVideoPlayFinish() {
        mListener.onAdVideoPlayFinish(mOutAdObj);
    }
}
