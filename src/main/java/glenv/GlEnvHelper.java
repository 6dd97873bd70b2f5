package glenv;

import java.util.ArrayList;

/**
 * Runnables queued for the GL thread, run at the start of the next frame.
 */
public class GlEnvHelper {
    private final ArrayList<Runnable> pending = new ArrayList<>();

    public synchronized void queueEvent(Runnable runnable) {
        pending.add(runnable);
    }

    public void runPendingEvents() {
        ArrayList<Runnable> events;
        synchronized (this) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable event : events) {
            event.run();
        }
    }
}
