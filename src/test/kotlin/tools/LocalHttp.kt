package tools

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.rules.ExternalResource
import server.ApiServer
import server.SiteServer
import java.io.File

/** The sites' stand-in server (stubs/server/SiteServer) on this machine, answering each path with the bytes it is given. */
class LocalHttp(files: Map<String, ByteArray>, port: Int = 0) : SiteServer(files, port) {
    companion object {
        /** The `server_url` setting, read from the app's values, as no Application exists yet when a class rule starts. */
        val serverUrl: String
            get() = Regex("name=\"server_url\"[^>]*>([^<]+)<").find(File("src/main/res/values/strings.xml").readText())!!.groupValues[1]

        /** As a @ClassRule: the API stand-in listens at [serverUrl] before the class's Application starts, until its last test ends. */
        fun apiServerForClass(): ExternalResource = object : ExternalResource() {
            private var server: ApiServer? = null
            override fun before() { server = ApiServer.start(serverUrl) }
            override fun after() = server!!.close()
        }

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
