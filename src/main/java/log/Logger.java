/*
 * Every instance method routes to the static RenderLog. RenderLog writes debug lines only when
 * debug is set and release is not, and writes error lines regardless. INSTANCE, renderLog and
 * instance are one shared object, and multi-part messages are joined with single spaces.
 */
package log;

import android.util.Log;

/**
 * The app's log. Debug lines are written only in debug builds, errors always.
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();
    public static final Logger renderLog = INSTANCE;
    public static final Logger instance = INSTANCE;
    public static final String TAG = "Vunkle";

    public final void debug(String msg) {
        RenderLog.d(msg);
    }

    public final void d(String msg) {
        RenderLog.d(msg);
    }

    public final void debug(Object category, Object... parts) {
        RenderLog.debug(category, parts);
    }

    public final void log(Object category, Object... parts) {
        RenderLog.debug(category, parts);
    }

    public final void print(Object category, Object... parts) {
        RenderLog.debug(category, parts);
    }

    /**
     * Uses the fixed tag Vunkle, like d and debug(String).
     */
    public static void info(String msg) {
        RenderLog.d(msg);
    }

    /**
     * The message goes through join as a single part, under the caller's tag.
     */
    public final void info(String tag, String msg) {
        RenderLog.debug(tag, msg);
    }

    public final void error(String tag, String msg) {
        RenderLog.error(tag, msg);
    }

    public static final class RenderLog {
        public static boolean debug;
        /**
         * A release build keeps its debug lines out of the log even when debug is on.
         */
        public static boolean release;

        public static void setDebug(boolean debug) {
            RenderLog.debug = debug;
        }

        public static void setRelease(boolean release) {
            RenderLog.release = release;
        }

        public static boolean isDebug() {
            // Example: debug true and release true give false, so d and debug write nothing, while
            // error does not consult this.
            return debug && !release;
        }

        public static void d(String msg) {
            if (isDebug()) Log.d(TAG, String.valueOf(msg));
        }

        public static void debug(Object tag, Object... parts) {
            if (isDebug()) Log.d(String.valueOf(tag), join(parts));
        }

        public static void log(Object category, Object... parts) {
            debug(category, parts);
        }

        public static void print(Object category, Object... parts) {
            debug(category, parts);
        }

        public static void error(Object category, Object... parts) {
            Log.e(String.valueOf(category), join(parts));
        }

        private static String join(Object... parts) {
            // Example: parts ("a", null, 3) give "a null 3", because StringBuilder prints null as
            // the word null. An empty parts array gives an empty message.
            StringBuilder text = new StringBuilder();
            for (Object part : parts) {
                if (text.length() > 0) text.append(' ');
                text.append(part);
            }
            return text.toString();
        }
    }
}
