package flow.frame.ad.opt;

import android.view.View;
import android.view.ViewGroup;

import flow.frame.ad.AdType;

/**
 * An opt of splash ads, which show in a container of the app.
 */
public abstract class SplashAdOpt extends AdOpt {
    public SplashAdOpt(String tag, AdType... adTypes) {
        super(tag, adTypes);
    }

    /**
     * Returns false when the ad has no view to show.
     */
    public abstract boolean fillContainer(ViewGroup container, Object adObj);

    /**
     * Takes the view out of its parent, if it has one.
     */
    protected void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
