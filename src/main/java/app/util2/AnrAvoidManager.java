/*
 * Keeps a lazily built pool of worker threads that run callables with a time limit, so a caller
 * can stop waiting on slow work, and picks the least loaded worker for each call. acquireThread
 * chooses or creates a worker under lock, and runGuarded hands the callable to that worker. A task
 * on the main looper reposts itself and calls cleanIdleThreads every checkIntervalMs, which
 * shrinks the pool once it holds more than three workers. Both paths share the worker list and its
 * lock.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class AnrAvoidManager {

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built manager.
     */
    public static volatile AnrAvoidManager instance = null;

    public static String logTag = "anr_avoid";

    public static int checkIntervalMs = 10 * 1000;

    public ArrayList<AnrAvoidThread> threads;
    public Object lock = new Object();


    public Handler mainHandler = null;

    /**
     * Reposts itself after each run. Once the constructor schedules it, cleanup repeats every
     * checkIntervalMs on the main thread.
     */
    public Runnable checkTask = new Runnable() {
        @Override
        public void run() {

            cleanIdleThreads();

            if(getMainHandler() != null){
                getMainHandler().postDelayed(getCheckTask(),getCheckInterval());
            }
        }
    };

    public AnrAvoidManager(){
        threads = new ArrayList<>();

        mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(checkTask,checkIntervalMs);

    }

    private static int getCheckInterval() {
        return checkIntervalMs;
    }

    private Runnable getCheckTask() {
        return checkTask;
    }

    private Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Double-checked locking. The fast path skips the lock once the instance is set, and the
     * second check inside the lock stops two racing callers from each building a manager and each
     * starting a cleanup loop.
     */
    public static AnrAvoidManager getInstance(){
        if(instance != null){
            return instance;
        }

        synchronized (AnrAvoidManager.class){
            if(instance == null){
                instance = new AnrAvoidManager();
            }
        }
        return instance;
    }

    public final AnrAvoidThread acquireThread(){
        synchronized (lock){
            long minPending = 0;
            long minBusy = 0;
            AnrAvoidThread thr = null;
            // Dead workers are skipped. The first idle worker is returned at once; otherwise the
            // worker with the lowest workload wins, where each queued task weighs as much as ten
            // ms of current busy time.
            for (AnrAvoidThread t : threads){
                if(t.isDead()){
                    continue;
                }

                if(t.isIdle()){
                    thr = t;
                    minPending = 0;
                    minBusy = 0;
                    break; //直接得到返回
                }else{
                    if(thr == null){
                        thr = t;
                        minPending =  t.getPending();
                        minBusy = t.getBusyDuration();
                    }else{
                        //找负载最轻的
                        long pending = t.getPending();
                        long busy = t.getBusyDuration();
                        // Example: pending 2 and busy 300 gives 320; pending 0 and busy 1500 gives
                        // 1500, so the first worker is chosen.
                        long wl1 = pending * 10 + busy;
                        long wl2 = minPending * 10 + minBusy;
                        if(wl1 < wl2){
                            thr = t;
                            minPending = pending;
                            minBusy = busy;
                        }
                    }
                }
            }

            // A worker is added when none is alive, when even the chosen one has run its current
            // task for over five seconds, or when its queue holds more than five while fewer than
            // three workers exist. In any other case the existing worker is shared.
            if(thr == null || minBusy > 5 * 1000 || ( minPending > 5 && threads.size() < 3) ){
                //创建的线程过少了，或者当前没找到,添加一个
                thr = new AnrAvoidThread();
                threads.add(thr);
                Log.d(logTag,"create anr avoid thread, total " + threads.size() + " threads");
            }

            return thr;
        }
    }

    public <V> V runGuarded(Callable<V> callable,long timeoutMs){
        AnrAvoidThread thread = acquireThread();
        return thread != null ? thread.runWithTimeout(callable,timeoutMs):null;
    }

    public void cleanIdleThreads(){
        ArrayList<AnrAvoidThread> tobeReleased = null;
        synchronized (lock){
            if(threads.size() <= 3){
                return; //保留3个线程就够了
            }

            for (AnrAvoidThread thr : threads){
                long busyDuration = thr.getBusyDuration();
                // A worker counts as stuck once its current task has run longer than one check
                // interval, and it is removed along with dead ones.
                if(thr.isDead() || busyDuration > checkIntervalMs){
                    if(tobeReleased == null){
                        tobeReleased = new ArrayList<>();

                    }

                    tobeReleased.add(thr);
                }
            }

            if(tobeReleased != null){
                for(AnrAvoidThread t : tobeReleased){
                    threads.remove(t);
                }
            }

        }

        // Workers are quit after the lock is released, so acquireThread is not held up. A quit
        // worker refuses new posts.
        if(tobeReleased != null){
            Log.d(logTag,"quit " + tobeReleased.size() + " anr threads");
            for (AnrAvoidThread t : tobeReleased){
                t.quitThread();
            }

            tobeReleased.clear();
        }
    }

}
