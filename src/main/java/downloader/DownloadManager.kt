/*
 * Turns each media URL of a post into a TaskEntity row plus an okdownload DownloadTask, queues it,
 * and keeps both in copy-on-write lists shared with the screens. enqueue is where every task is
 * built: startTasks and retry reach it, and toggle falls back to retry to resume. State flows from
 * the private Listener into the entity and out through TaskLiveDataHolder.liveData. CommonUtils
 * records URL, path and state at enqueue and again at task end, and a completed download also
 * posts DOWNLOAD_SUCCESS.
 */
package downloader

import app.util2.PathUtils
import com.liulishuo.okdownload.DownloadTask
import common.CommonUtils
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.maincomponent.pojo.DlTasksData
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import source.UrlSourceInfo
import task.TaskLiveDataHolder
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** The download tasks of this run: each file of a post downloaded by okdownload into the download folder. */
object DownloadManager {
    /**
     * Copy-on-write, so screens can iterate while tasks are added and removed.
     */
    @JvmStatic
    val taskList: MutableList<DownloadTask> = CopyOnWriteArrayList()

    /** The downloads screen's rows (downloadType -1 waiting, 0 running, 1 done, 2 failed), in start order. */
    @JvmStatic
    val entities: MutableList<TaskEntity> = CopyOnWriteArrayList()

    /** Unfinished downloads read back from the database, waiting to be resumed. */
    val readyDownloadList: MutableList<DownloadTask> = CopyOnWriteArrayList()

    /** How many downloads run at once. */
    @JvmStatic
    fun setMaxTaskCount(count: Int) = DownloadDispatcher.setMaxParallelRunningCount(count)

    /** Downloads every file of [list] into [path]; [format] (e.g. "mp3") replaces the file extension. */
    @JvmStatic
    fun startTasks(list: ArrayList<DownloadMediaBean>, path: String, source: UrlSourceInfo, format: String?, data: DlTasksData?) {
        for (bean in list) {
            for (media in bean.mediaBeanList) {
                // Media without a path are skipped and get no row.
                val url = media.path ?: continue
                // The query and trailing slashes are cut before getLastSegment sees the URL, so a
                // URL ending in a.mp4/?t=1 is passed on ending in a.mp4. An empty result falls
                // back to download_ plus the current millis.
                var name = PathUtils.getLastSegment(url.substringBefore('?').trimEnd('/')).ifEmpty { "download_" + System.currentTimeMillis() }
                // With format mp3, clip.mp4 becomes clip.mp3; a name with no dot keeps all its
                // text and gains .mp3.
                if (format != null) name = name.substringBeforeLast('.') + "." + format
                val entity = TaskEntity(filePath = File(path, name).path, downloadType = -1, downloadFrom = source.type.name, videoFileData = media)
                entity.downloadUrl = url
                entity.file = File(path, name)
                entity.postCaption = bean.captionText ?: ""
                entity.postLabel = bean.getLabel()
                // The row is added before enqueue, so the identity check in taskEnd finds it.
                entities.add(entity)
                enqueue(entity)
            }
        }
    }

    /** Starts [entity] again from the start (a failed or paused download). */
    @JvmStatic
    fun retry(entity: TaskEntity) {
        // The entity gets a fresh task from enqueue, so the old one leaves taskList here.
        entity.task?.let { taskList.remove(it) }
        entity.setDownloadType(-1)
        enqueue(entity)
    }

    /** Pauses a running or waiting download, resumes a paused one. */
    @JvmStatic
    fun toggle(entity: TaskEntity) {
        val task = entity.task ?: return
        // Finished rows (1) are left alone.
        if (entity.downloadType == 1) return
        when (StatusUtil.getStatus(task)) {
            // Cancelling ends in taskEnd with CANCELED, which puts the row back to -1, so the next
            // toggle falls to retry.
            StatusUtil.Status.RUNNING, StatusUtil.Status.PENDING -> task.cancel()
            else -> retry(entity)
        }
    }

    /** Stops the download of [entity], drops its row and its unfinished file. */
    @JvmStatic
    fun delete(entity: TaskEntity) {
        entity.task?.let {
            it.cancel()
            taskList.remove(it)
        }
        // Once the row is gone, a later taskEnd for this entity skips recordDownload, because it
        // checks entities by identity.
        entities.remove(entity)
        // Completed files are kept; only a partial file is deleted and its record dropped.
        if (entity.downloadType != 1) {
            entity.file?.delete()
            CommonUtils.forgetDownload(entity.filePath)
        }
    }

    private fun enqueue(entity: TaskEntity) {
        val file = entity.file
        // Creates the target folder if missing; parentFile!! needs a file with a parent, which
        // startTasks always gives.
        val task = DownloadTask.Builder(entity.downloadUrl, file.parentFile!!.apply { mkdirs() })
            .setFilename(file.name)
            .setMinIntervalMillisCallbackProcess(3000)
            .setPassIfAlreadyCompleted(false)
            .setConnectionCount(1)
            .build()
        // Progress callbacks come at most every 3 s over one connection, and
        // setPassIfAlreadyCompleted(false) downloads an existing completed file again instead of
        // skipping it.
        entity.task = task
        taskList.add(task)
        // Both callers set the state to -1 first, so it is recorded as waiting.
        CommonUtils.recordDownload(entity.downloadUrl, file.path, entity.downloadType)
        // LiveData value setting asserts the main thread, so startTasks, retry and toggle must be
        // called on it.
        TaskLiveDataHolder.liveData.value = entity
        task.enqueue(Listener(entity))
    }

    /** Copies okdownload's progress into the row and tells the screens (main thread). */
    private class Listener(private val entity: TaskEntity) : DownloadListener1() {
        /**
         * Offset and time of the previous callback, the base for the speed figure.
         */
        private var lastOffset = 0L
        private var lastTime = 0L

        override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
            entity.setDownloadType(0)
            lastTime = System.currentTimeMillis()
            TaskLiveDataHolder.liveData.value = entity
        }

        /**
         * Left empty, so a resume failure changes nothing in the row.
         */
        override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}

        override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
            entity.setCurrentOffset(currentOffset)
            entity.setTotalLength(totalLength)
            // Seeds lastOffset with the resumed offset, so the first speed figure counts only new
            // bytes.
            lastOffset = currentOffset
            TaskLiveDataHolder.liveData.value = entity
        }

        override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
            val now = System.currentTimeMillis()
            // Speed is the bytes since the last callback over the elapsed ms, scaled to KB/s by
            // integer division: 3,072,000 bytes in 3000 ms gives 1000 KB/s. The guard avoids
            // dividing by zero.
            if (now > lastTime) entity.speed = ((currentOffset - lastOffset) * 1000 / (now - lastTime) / 1024).toString() + " KB/s"
            lastOffset = currentOffset
            lastTime = now
            entity.setCurrentOffset(currentOffset)
            entity.setTotalLength(totalLength)
            // Whole percent by integer division, held at 0 while the length is unknown.
            entity.progress = if (totalLength > 0) (currentOffset * 100 / totalLength).toInt() else 0
            TaskLiveDataHolder.liveData.value = entity
        }

        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
            entity.cause = cause
            entity.realCause = realCause
            when (cause) {
                EndCause.COMPLETED -> entity.setDownloadType(1)
                // CANCELED maps back to -1 so a paused row reads as waiting and toggle resumes it;
                // every other cause is a failure, 2.
                EndCause.CANCELED -> entity.setDownloadType(-1)
                else -> entity.setDownloadType(2)
            }
            // Identity check, so a row already removed by delete is not recorded again.
            if (entities.any { it === entity }) CommonUtils.recordDownload(entity.downloadUrl, entity.file.path, entity.downloadType)
            if (cause == EndCause.COMPLETED) EventBus.getDefault().post(MyEvent(MyEvent.DOWNLOAD_SUCCESS))
            TaskLiveDataHolder.liveData.value = entity
        }
    }
}
