/*
 * Owns one named looper thread at urgent-audio priority and runs posted work on it. If the looper
 * is gone or refuses the message, the work runs on the caller's thread instead. When repeat is
 * set, a RepeatingTask reposts itself on the work looper at the given interval until the thread
 * quits.
 */
package app.util2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

public class SyncWorkThread {

    public static int threadSeq = 1;

    public HandlerThread thread;

    public Handler workHandler;
    public Handler mainHandler;
    public RepeatingTask repeater;

    /**
     * Defaults to repeating every 5000 ms.
     */
    public SyncWorkThread(String name) {
        this(name, true, 5000);
    }

    public SyncWorkThread(String name, boolean repeat, int repeatInterval) {
        if (TextUtils.isEmpty(name))
            name = "SyncThread";

        // The class lock keeps the appended sequence number unique for each thread.
        synchronized (SyncWorkThread.class) {
            thread = new HandlerThread(name + threadSeq, Process.THREAD_PRIORITY_URGENT_AUDIO);
            thread.start();
            workHandler = new Handler(thread.getLooper());
            mainHandler = new Handler(Looper.getMainLooper());
            threadSeq++;
            if (repeat)
                repeater = new RepeatingTask(workHandler, repeatInterval);
        }

    }

    public Handler getHandler() {
        return workHandler;
    }

    public void post(Runnable r) {
        try {
            if (thread.isAlive()) {
                // post returns false once the looper is quitting, so the runnable still runs,
                // synchronously on the caller's thread. Exceptions from that inline run are caught
                // and logged, not thrown.
                if (!workHandler.post(r))
                    r.run();
            } else {
                r.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("workHThread", Log.getStackTraceString(e));
        }
    }

    public void quit() {
        if (thread != null && thread.isAlive()) {
            thread.quit();
        }
    }

    @Override
    public void finalize() {

        Log.d("AVSync",this + "finalize");

        if (thread != null && thread.isAlive()) {
            thread.quit();
            thread = null;
        }
    }

    public static class RepeatingTask implements Runnable {
        public Handler handler;
        public int intervalMs;


        public RepeatingTask(Handler handler, int intervalMs) {
            this.handler = handler;
            this.intervalMs = intervalMs;
            if (this.handler != null)
                handler.postDelayed(this, intervalMs);
        }

        /**
         * Does nothing beyond scheduling its next run on the same handler. It stops only when that
         * looper quits.
         */
        @Override
        public void run() {
            if (this.handler != null)
                handler.postDelayed(this, intervalMs);
        }
    }
}
