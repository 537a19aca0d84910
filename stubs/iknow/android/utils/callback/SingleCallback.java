// Stand-in for iknow4 android-utils (not served): a callback with one result and one value.
package iknow.android.utils.callback;

public interface SingleCallback<T, V> {
    void onSingleCallback(T t, V v);
}
