package flow.frame.ad.requester;

import java.util.HashMap;
import java.util.Map;

/**
 * A loaded ad and the labels that its opt gives it, such as "ad_label.is_video".
 */
public class LoadedAd {
    public final Object adObj;
    private final Map<String, Object> mLabels = new HashMap<>();

    public LoadedAd(Object adObj) {
        this.adObj = adObj;
    }

    public void setLabel(String key, Object value) {
        mLabels.put(key, value);
    }

    public Map<String, Object> getLabels() {
        return mLabels;
    }
}
