/*
 * Waiting and stack-trace helpers used by AnrAvoidThread: a latch wait with a total deadline that
 * survives interrupts, and joining two stack traces into one.
 */
package app.util2;

import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WaitUtils {

    public static class CallerThread{
        public Thread thread;
        public CallerThread(){
            thread = Thread.currentThread();

        }

    }

    /**
     * Returns true if the latch reached zero in time. An interrupt restarts the wait with only the
     * remaining time, measured on the monotonic clock; for example, a 5000 ms timeout interrupted
     * after 2000 ms waits 3000 ms more. The interrupt flag is set again before returning.
     */
    public static boolean awaitLatch(CountDownLatch latch,long timeout){
        boolean result = false;

        final long startTime = SystemClock.elapsedRealtime();
        long curTimeout = timeout;
        boolean interrupt = false;
        while (true){

            try{
                result = latch.await(curTimeout, TimeUnit.MILLISECONDS);
                break;
            }catch (InterruptedException ex){
                // 发现异常
                interrupt = true;
            }

            // 超时
            final long elapsedTime = SystemClock.elapsedRealtime() - startTime;
            curTimeout = timeout - elapsedTime;
            if (curTimeout <=0 ){
                break;
            }
        }

        // 恢复中断标志
        if(interrupt){
            Thread.currentThread().interrupt();
        }

        return result;
    }

    /**
     * The result holds all of t1 followed by all of t2; neither argument may be null.
     */
    public static StackTraceElement[] concatStackTraces(StackTraceElement[] t1,StackTraceElement[] t2){

        StackTraceElement[] elements = new StackTraceElement[t1.length + t2.length];
        System.arraycopy(t1,0,elements,0,t1.length);
        System.arraycopy(t2,0,elements,t1.length,t2.length);
        return  elements;
    }
}
