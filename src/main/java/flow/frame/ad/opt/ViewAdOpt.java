package flow.frame.ad.opt;

import flow.frame.ad.AdType;

/**
 * An opt of ads that show as a view, such as banners.
 */
public abstract class ViewAdOpt extends AdOpt {
    public ViewAdOpt(String tag, AdType... adTypes) {
        super(tag, adTypes);
    }
}
