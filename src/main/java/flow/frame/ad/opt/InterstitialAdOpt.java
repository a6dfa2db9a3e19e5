package flow.frame.ad.opt;

import android.app.Activity;
import android.content.Context;

import flow.frame.ad.AdType;
import flow.frame.ad.requester.AdRequester;

/**
 * An opt of ads that show over an Activity.
 */
public abstract class InterstitialAdOpt extends AdOpt {
    public InterstitialAdOpt(String tag, AdType... adTypes) {
        super(tag, adTypes);
    }

    public abstract void show(AdRequester requester, Activity activity, Context context, Object adObj);
}
