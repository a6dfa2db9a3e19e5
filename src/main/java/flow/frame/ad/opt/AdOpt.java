package flow.frame.ad.opt;

import flow.frame.ad.AdType;
import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.LoadedAd;
import flow.frame.lib.IAdHelper;
import flow.frame.util.FlowLog;

/**
 * An opt plugs one ad SDK's ad types into the ad framework: it prepares the ad SDK's loader,
 * takes the loaded ads it can handle and releases them.
 */
public abstract class AdOpt {
    protected final String mTag;
    protected final AdType[] mAdTypes;

    public AdOpt(String tag, AdType... adTypes) {
        mTag = tag;
        mAdTypes = adTypes;
    }

    public abstract boolean canHandle(Object adObj);

    /**
     * Names the SDK classes that the opt needs, so that a missing one throws NoClassDefFoundError.
     */
    protected abstract Class[] resolveClasses();

    /**
     * Returns false when the SDK classes of this opt are missing.
     */
    public boolean isAvailable() {
        try {
            resolveClasses();
            return true;
        } catch (NoClassDefFoundError e) {
            FlowLog.d(mTag, "isAvailable: SDK classes missing, ", e);
            return false;
        }
    }

    public void prepare(AdRequester requester, IAdHelper.IAdLoader loader) {
    }

    public void onLoaded(AdRequester requester, LoadedAd loadedAd) {
        FlowLog.d(mTag, "onLoaded: ", loadedAd.adObj);
    }

    public void destroy(AdRequester requester, Object adObj) {
        FlowLog.d(mTag, "destroy: ", adObj);
    }
}
