/*
 * Lets a caller wait, up to a timeout, for registered background threads to unregister or die.
 * Threads register and unregister themselves, and calls from the main thread are ignored.
 * waitForThreads polls every 10 ms under the list's monitor and can wake sooner when
 * unregisterCurrentThread calls notifyAll.
 */
package app.bitmap;

import android.os.Looper;

import java.util.ArrayList;

/**
 * Waits for registered background threads to finish.
 *
 */
public class ThreadWaiter {

    // Registered background threads
    public ArrayList<Thread> threads = new ArrayList<Thread>();

    /**
     * Constructor
     */
    public ThreadWaiter() {

    }

    /**
     * Register current thread (ignored on the main thread)
     */
    public void registerCurrentThread() {
        // A thread with no Looper has null from myLooper, which is not equal to the main looper,
        // so it registers.
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            synchronized (threads) {
                threads.add(Thread.currentThread());
            }
        }
    }

    /**
     * Unregister current thread
     */
    public void unregisterCurrentThread() {
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            synchronized (threads) {
                threads.remove(Thread.currentThread());
                threads.notifyAll();
            }
        }
    }

    /**
     * Wait for all threads, that before called #registerCurrentThread
     */
    public void waitForThreads(long timeout) {
        long startTime = System.currentTimeMillis();
        long time = timeout;

        // Stops once 10 ms or less remain, so a timeout of 10 or less returns at once without
        // checking any thread.
        while (time > 10) {

            synchronized (threads) {
                if (threads.isEmpty()) return;
                boolean complete = true;

                // Threads that ended without unregistering count as finished, so dead entries do
                // not block the wait.
                for (Thread thread : threads)
                    if (thread.isAlive()) complete = false;

                if (complete) return;

                try {
                    threads.wait(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            time = timeout - (System.currentTimeMillis() - startTime);
        }

    }
}
