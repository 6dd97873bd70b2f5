package hl.productor.aveditor.ffmpeg;

import android.util.Log;

/**
 * Where the native editor's error lines end up: the log.
 */
public class AVErrorReporter {
    public void postEvent(Object params) {
    }

    public void postString(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
