package flow.frame.util.callback;

public class SimpleCallback {
    /**
     * Calls the callback with the value, or does nothing when there is no callback.
     */
    public static <T> void call(Callback<T> callback, T value) {
        if (callback != null) {
            callback.onCall(value);
        }
    }
}
