package tools

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.SiteServer

/** The sites' stand-in server (stubs/server/SiteServer) on this machine, answering each path with the bytes it is given. */
class LocalHttp(files: Map<String, ByteArray>, port: Int = 0) : SiteServer(files, port) {
    companion object {
        /** Runs the main looper until [done] holds (background work posts its results there). */
        fun idleUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
    }
}
