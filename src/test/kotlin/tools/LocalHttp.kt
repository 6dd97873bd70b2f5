package tools

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.SiteServer
import java.io.File

/** The sites' stand-in server (stubs/server/SiteServer) on this machine, answering each path with the bytes it is given. */
class LocalHttp(files: Map<String, ByteArray>, port: Int = 0) : SiteServer(files, port) {
    companion object {
        /** The `server_url` setting, read from the app's values, for a @BeforeClass that serves it before the Application exists. */
        val serverUrl: String
            get() = Regex("name=\"server_url\"[^>]*>([^<]+)<").find(File("src/main/res/values/strings.xml").readText())!!.groupValues[1]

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
