package flow.frame.ad;

/**
 * An ad type: the ad source (64 for the TT SDK) and the ad style. Equal values are equal, so a
 * type can key a map.
 */
public class AdType {
    public final int source;
    public final int style;

    public AdType(int source, int style) {
        this.source = source;
        this.style = style;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdType && ((AdType) o).source == source && ((AdType) o).style == style;
    }

    @Override
    public int hashCode() {
        return source * 31 + style;
    }

    @Override
    public String toString() {
        return "(" + source + "," + style + ")";
    }
}
