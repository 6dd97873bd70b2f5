/*
 * Wraps one looper thread at urgent-audio priority and runs callables on it while the caller waits
 * at most a timeout, returning null on timeout or failure. The posted task writes pendingCount,
 * the busy flag and taskStartTime, and AnrAvoidManager reads them to rank workers by load.
 */
package app.util2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class AnrAvoidThread {

    public static int threadSeq = 1;

    public HandlerThread thread;

    public Handler handler;



    public AnrAvoidThread(){

        // The class lock keeps each thread's sequence number unique when several workers are built
        // at once.
        synchronized (AnrAvoidThread.class) {
            thread = new HandlerThread("ANRAvoidThread" + threadSeq, Process.THREAD_PRIORITY_URGENT_AUDIO);
            thread.start();
            handler = new Handler(thread.getLooper());
            threadSeq++;
        }
    }

    public volatile boolean busy = false;

    public volatile long taskStartTime = 0;
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    public int getPending(){
        return pendingCount.get();
    }

    public long getBusyDuration(){
        return busy ? (System.currentTimeMillis() - taskStartTime) : 0;
    }

    public <V> V runWithTimeout(Callable<V> task,long timeout){

        // If this is called on the worker's own looper thread, posting and then waiting would
        // block on itself until the timeout, so the task runs inline instead. The return in
        // finally yields null when call throws.
        if(handler.getLooper().getThread() == Thread.currentThread()){
            //same thread
            V result = null;

            try {
                result = task.call();
            }catch (Exception e){
            }finally {
                return result;
            }
        }

        if(isDead()){
            return null;
        }

        class ResultHolder{
            V result = null;
        }
        final ResultHolder holder = new ResultHolder();

        class ErrorHolder{
            Exception error = null;
        }

        final ErrorHolder errHolder = new ErrorHolder();

        final CountDownLatch latch = new CountDownLatch(1);
        // The task is counted before posting so that load ranking sees it right away. The posted
        // task decrements the count as it starts.
        pendingCount.incrementAndGet();

        boolean posted = handler.post(new Runnable() {
            @Override
            public void run() {
                pendingCount.decrementAndGet();
                taskStartTime = System.currentTimeMillis();
                busy = true;
                try {
                    holder.result = task.call();
                } catch (Exception e) {
                    errHolder.error =  e;
                }
                latch.countDown();
                busy = false;
            }
        });
        // A worker that is quitting refuses the task: it never runs, so there is nothing to wait for.
        if (!posted) {
            pendingCount.decrementAndGet();
            return null;
        }

        // The wait's result is ignored. On timeout holder.result is still null unless the task
        // finishes in the meantime, and the task keeps running on the worker.
        WaitUtils.awaitLatch(latch,timeout);

        // The worker's exception is not rethrown. Its frames are followed by the caller's frames
        // in one logged trace, and the caller gets null.
        if(errHolder.error != null){

            //合并堆栈
            RuntimeException e2 = new RuntimeException(errHolder.error);
            e2.setStackTrace(WaitUtils.concatStackTraces(errHolder.error.getStackTrace(),e2.getStackTrace()));
            Log.e("AnrAvoidThread", "task failed on worker thread", e2);


            holder.result = null;
        }

        return holder.result;
    }

    @Override
    public void finalize() {

        if(thread != null && thread.isAlive()){
            thread.quit();
            thread = null;
        }
    }

    public boolean isDead(){
        return !thread.isAlive();
    }

    public boolean isIdle(){
        return !busy && getPending() == 0;
    }

    public void quitThread(){
        if(thread != null && thread.isAlive()){
            thread.quit();
        }
    }
}
