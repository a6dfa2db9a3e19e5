package flow.frame.ad.opt;

import flow.frame.lib.IAdHelper;

/**
 * The base of simple out loaders, which implement loadOutAd alone.
 */
public abstract class SimpleCacheAdOutLoader implements IAdHelper.IAdOutLoader {
}
