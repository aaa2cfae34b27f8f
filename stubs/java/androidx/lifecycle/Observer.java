// Stand-in for androidx Observer.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
