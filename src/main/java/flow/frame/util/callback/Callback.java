/*
 * A one-method callback that receives a single value of type T.
 */
package flow.frame.util.callback;

public interface Callback<T> {
    void onCall(T t);
}
