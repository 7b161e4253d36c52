// Stand-in for androidx databinding runtime: not served by any registry; own code written from its callers.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/** Keeps the property callbacks and tells them of changes; property id 0 means all. */
public class BaseObservable implements Observable {
    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> snapshot;
        synchronized (this) {
            if (callbacks.isEmpty()) {
                return;
            }
            snapshot = new ArrayList<>(callbacks);
        }
        for (OnPropertyChangedCallback callback : snapshot) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
