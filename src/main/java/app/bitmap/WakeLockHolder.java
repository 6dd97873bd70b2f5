/*
 * Holds a partial wake lock that keeps the CPU running. acquire creates a new lock from the power
 * service under the given tag and takes it. release drops the lock and clears the field, and
 * finalize does the same for a lock still held at collection.
 */
package app.bitmap;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHolder {
    public PowerManager.WakeLock wakeLock = null;

    public WakeLockHolder acquire(Context context, String tag){
        // keep cpu awake
        PowerManager powerManager =
                (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        wakeLock =
                powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        tag);
        wakeLock.acquire();
        return this;
    }


    public WakeLockHolder release() {
        if (wakeLock != null) {
            wakeLock.release();
            // Clearing the field makes a later release or finalize skip the lock.
            wakeLock = null;
        }

        return this;
    }

    @Override
    public void finalize() throws Throwable {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        super.finalize();
    }
}
