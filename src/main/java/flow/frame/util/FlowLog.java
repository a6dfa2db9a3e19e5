package flow.frame.util;

import android.util.Log;

public class FlowLog {
    /**
     * Logs the parts joined into one message.
     */
    public static void d(String tag, Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        Log.d(tag, message.toString());
    }
}
