package com.obsavel.enjoystatisticssdk.storage;

import android.util.Log;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

/**
 * The statistics SDK's log: debug lines only when the SDK is in debug mode.
 */
final class Logger {
    static boolean isDebug() {
        return EnjoyStaInternal.getInstance().debug;
    }

    static void debug(String msg) {
        if (isDebug()) Log.d(EnjoyStaInternal.TAG, msg);
    }

    static void error(String msg) {
        Log.e(EnjoyStaInternal.TAG, String.valueOf(msg));
    }
}
