package adhelper

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The ad screens' background executor. */
object AdHelper {
    @JvmField
    val executor: ExecutorService = Executors.newCachedThreadPool()
}
