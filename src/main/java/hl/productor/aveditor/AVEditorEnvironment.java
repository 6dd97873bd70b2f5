/*
 * Loads the native libraries once per process and lets native code reach Java for authority
 * checks, log posting and log-file notices. loadLibraries uses a volatile flag checked outside and
 * inside a class lock. checkAuthority calls loadLibraries first so the native method is bound
 * before it runs. postLog forwards to errorReporter only when one is set, and onLogFileCreated,
 * called from native code, hands a non-null path to logListener.
 */
package hl.productor.aveditor;

import android.content.Context;

import androidx.annotation.Keep;

import hl.productor.aveditor.ffmpeg.AVErrorReporter;

public class AVEditorEnvironment {

    public interface LogFileListener {
        void onLogFile(String path);
    }

    /**
     * Volatile so the unlocked check in loadLibraries sees the write made inside the synchronized
     * block.
     */
    public static volatile boolean initialized = false;

    public static AVErrorReporter errorReporter = null;

    /**
     * Messages are dropped without notice while errorReporter is null.
     */
    public static void postLog(String tag, String msg) {
        if (errorReporter != null) {
            errorReporter.postString(tag, msg);
        }
    }

    public static boolean checkAuthority(Context context) {
        loadLibraries();
        return nativeCheckAuthority(context);
    }

    /**
     * The first check returns without locking once loading is done; the second check inside the
     * lock keeps two racing callers from loading the set twice.
     */
    public static void loadLibraries() {
        if (initialized)
            return;
        synchronized (AVEditorEnvironment.class) {
            if (!initialized) {
                // The flag is set once every library has loaded, so no caller goes on before that.
                // If a loadLibrary call throws, a later call tries again.
                System.loadLibrary("c++_shared");
                System.loadLibrary("yuv");
                System.loadLibrary("sndtouch");
                System.loadLibrary("yzffmpeg");
                System.loadLibrary("aveditor");
                System.loadLibrary("yzijksdl");
                System.loadLibrary("yzijkplayer");
                initialized = true;
            }
        }
    }

    private native static boolean nativeCheckAuthority(Object context);

    public static LogFileListener logListener;

    @Keep
    private static void onLogFileCreated(Object pathObj) {
        String logPath = (String) pathObj;
        if (logPath != null) {
            logListener.onLogFile(logPath);
        }
    }
}
