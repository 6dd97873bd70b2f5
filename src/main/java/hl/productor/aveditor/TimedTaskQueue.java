/*
 * A list of tasks guarded by the queue's own lock. Each onPositionChanged call takes out every
 * task whose time is at or before the given position, then runs them after the lock is released. A
 * task is removed before it runs, so a single add makes it run at most once.
 */
package hl.productor.aveditor;

import java.util.ArrayList;

/**
 * Tasks that run once the timeline position reaches their time.
 */
public class TimedTaskQueue {
    public abstract static class TimedTask {
        public long id;
        public long timeMs;

        public abstract void run();
    }

    private final ArrayList<TimedTask> tasks = new ArrayList<>();

    public synchronized void addTask(TimedTask task) {
        tasks.add(task);
    }

    public synchronized void removeTask(TimedTask task) {
        tasks.remove(task);
    }

    public synchronized void removeTaskById(long id) {
        // Walks backwards so that removing an entry does not shift entries not yet checked. Every
        // task with the id is removed, not just the first.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).id == id) tasks.remove(i);
        }
    }

    public void onPositionChanged(long ms) {
        ArrayList<TimedTask> due = new ArrayList<>();
        synchronized (this) {
            for (TimedTask task : tasks) {
                if (task.timeMs <= ms) due.add(task);
            }
            tasks.removeAll(due);
        }
        // Tasks run outside the lock, so a task may add or remove tasks without deadlock. Due
        // tasks run in list order, not in order of their times.
        for (TimedTask task : due) {
            task.run();
        }
    }
}
