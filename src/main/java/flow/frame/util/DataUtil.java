package flow.frame.util;

import java.util.List;

public class DataUtil {
    /**
     * Returns null for a null or empty list.
     */
    public static <T> T getFirst(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
