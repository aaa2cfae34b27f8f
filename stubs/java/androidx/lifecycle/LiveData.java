// Stand-in for androidx LiveData: holds a value and hands each new value to its observers;
// onActive runs when the first observer arrives.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LiveData<T> {
    private final List<Observer<? super T>> observers = new ArrayList<>();
    private T value;
    private int version;

    public T getValue() {
        return value;
    }

    protected void setValue(T value) {
        this.value = value;
        version++;
        for (Observer<? super T> observer : new ArrayList<>(observers)) observer.onChanged(value);
    }

    public void observeForever(Observer<? super T> observer) {
        if (observers.contains(observer)) return;
        observers.add(observer);
        int seen = version;
        if (observers.size() == 1) onActive();
        if (version == seen && value != null) observer.onChanged(value);
    }

    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
    }

    protected void onActive() {
    }
}
