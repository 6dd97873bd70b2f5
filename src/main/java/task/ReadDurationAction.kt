/*
 * Reads a media file's length off the main thread with MediaMetadataRetriever, then updates one
 * adapter row on the caller's dispatcher.
 */
package task

import android.media.MediaMetadataRetriever
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.ui.adapter.PlayerAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the duration of the media file at [path] into [data] and redraws its row [position]. */
class ReadDurationAction(
    private val path: String,
    private val data: VideoFileData,
    private val adapter: PlayerAdapter,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val duration = withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                // The duration key is in milliseconds. A missing or non-numeric value gives 0.
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            } catch (e: RuntimeException) {
                // A file the retriever cannot open throws, which also reads as 0.
                0L
            } finally {
                retriever.release()
            }
        }
        // A zero keeps whatever duration data already held and skips the redraw.
        if (duration > 0) {
            data.duration = duration
            adapter.notifyItemChanged(position)
        }
    }
}
