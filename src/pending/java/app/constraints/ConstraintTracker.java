/*
 * Keeps one shared value of type T for a set of listeners. The first listener added triggers
 * getInitialState and then startTracking, and removing the last listener triggers stopTracking.
 * Subclasses report changes through setState. All reads and writes of the state and listeners
 * happen while holding the lock object.
 */
package app.constraints;

import android.content.Context;

import c2.j_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ConstraintTracker<T> {
    public static final String TAG = j_2.f("ConstraintTracker");

    public ConstraintTracker(Context context, o2.a_2 taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public final Context appContext;
    public final o2.a_2 taskExecutor;
    public T state;
    public final Object lock = new Object();
    public final Set<h2.a_2<T>> listeners = new LinkedHashSet<>();

    /**
     * A listener that is already registered is ignored. A newly added listener is called at once
     * with the current state, while the lock is still held.
     */
    public void addListener(h2.a_2<T> listener) {
        synchronized (this.lock) {
            if (this.listeners.add(listener)) {
                if (this.listeners.size() == 1) {
                    this.state = getInitialState();
                    j_2.c().a(TAG, String.format("%s: initial state = %s", new Object[]{getClass().getSimpleName(), this.state}));
                    startTracking();
                }
                listener.a(this.state);
            }
        }
    }

    public abstract T getInitialState();

    public void removeListener(h2.a_2<T> listener) {
        synchronized (this.lock) {
            // Removing a listener that was never added does nothing and leaves tracking running.
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public abstract void startTracking();

    public abstract void stopTracking();

    public void setState(final T newState) {
        synchronized (this.lock) {
            T t = this.state;
            // Equal values, including two nulls, are dropped, so listeners are only told about
            // real changes.
            if (t == newState || (t != null && t.equals(newState))) {
                return;
            }
            this.state = newState;
            // Listeners are notified from a snapshot, on the executor, with the latest state
            final List<h2.a_2<T>> listenersCopy = new ArrayList<>(this.listeners);
            this.taskExecutor.b().execute(new Runnable() {
                @Override
                public void run() {
                    for (h2.a_2<T> listener : listenersCopy) {
                        listener.a(ConstraintTracker.this.state);
                    }
                }
            });
        }
    }
}
