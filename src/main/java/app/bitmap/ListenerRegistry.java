/*
 * Process-wide registry of EditorView listeners, created on first use by double-checked locking on
 * a volatile field. Adding and removing are serialised on the lock object, and the list is public,
 * so anything iterating it has to synchronise on the same lock to see a consistent list.
 */
package app.bitmap;

import java.util.ArrayList;

import app.editor.EditorView;

public class ListenerRegistry {
    public Object lock = new Object();
    public ArrayList<EditorView> listeners = new ArrayList<>();
    public static volatile ListenerRegistry instance;

    /**
     * Skips locking once the instance exists; volatile makes a fully constructed instance visible
     * to other threads.
     */
    public static ListenerRegistry getInstance() {
        if (instance != null) return instance;

        synchronized (ListenerRegistry.class) {
            if (instance == null) {
                instance = new ListenerRegistry();
            }
            return instance;
        }
    }

    public void addListener(EditorView listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    public void removeListener(EditorView listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }
}
