/*
 * Keeps one OkDownload task per target zip path, built on the first request and reused afterwards,
 * so repeated starts of one material share its task and breakpoint. startDownload enqueues that
 * task with the caller's listener. When no listener is given, it uses the shared notifier, which
 * copies each progress tick and the end into the two LiveData fields.
 */
package materialdownload

import androidx.lifecycle.MutableLiveData
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import java.io.File

/**
 * Downloads materials (OkDownload) into their zip paths; one task per zip path, its
 * tag being the id. Downloads started without a listener tell their progress and end through
 * [progress] and [ended].
 */
object DownloadManager {
    private val tasks = HashMap<String, DownloadTask>()
    val progress = MutableLiveData<DownloadTask>()
    val ended = MutableLiveData<DownloadTask>()

    private val notifier = object : DownloadListener1() {
        override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {}
        override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}
        override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {}
        override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
            progress.value = task
        }

        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
            ended.value = task
        }
    }

    fun getTask(id: String, url: String?, type: Int): DownloadTask? {
        // A null url gives no zip path, so the method returns null here and url!! below never sees
        // null. Example: type 1 puts the file under <root>/download/1, named after the url's md5
        // plus .zip.
        val zip = File(DownloadPaths.store.getZipPath(url, type) ?: return null)
        // The tag is set only when the task is built, so a later call with another id for the same
        // path still gets the first id.
        return tasks.getOrPut(zip.path) {
            DownloadTask.Builder(url!!, zip.parentFile!!).setFilename(zip.name).build().apply { tag = id }
        }
    }

    fun getState(task: DownloadTask): StatusUtil.Status = StatusUtil.getStatus(task)

    fun getProgress(task: DownloadTask): BreakpointInfo? = StatusUtil.getCurrentInfo(task)

    fun startDownload(id: String, url: String?, type: Int, listener: DownloadListener?) {
        getTask(id, url, type)?.enqueue(listener ?: notifier)
    }
}
