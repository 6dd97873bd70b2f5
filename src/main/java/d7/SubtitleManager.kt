/*
 * Keeps one shared instance that maps video paths to picked subtitle files and, while a video
 * plays, polls its position to push the matching line to the callback. startSubtitles stops any
 * running ticker, reads and parses the file into cues, then posts a runnable on the video view
 * that repeats every 200 ms. stopSubtitles disposes that runnable, which also clears the shown
 * line. parse turns SRT text into cues in milliseconds.
 */
package d7

import android.content.Context
import android.net.Uri
import com.obsavel.ijkplayer_ui.view.IjkVideoView
import x8.Subscription
import z6.SubtitleCallback

/** Loads the subtitle file (SRT) picked for a video and shows the line due at the play position. */
class SubtitleManager private constructor() {
    /** Picked subtitle per video path. */
    var subtitleMap: Any? = HashMap<String, Uri>()
    var loadTask: Any? = null
    var parseTask: Any? = null
    var downloadTask: Any? = null
    var callback: SubtitleCallback? = null

    class Cue(val start: Int, val end: Int, val text: String)

    fun startSubtitles(context: Context?, path: String?, videoView: IjkVideoView) {
        /**
         * Stopping first keeps a single ticker posting to the view.
         */
        stopSubtitles()
        @Suppress("UNCHECKED_CAST")
        val uri = (subtitleMap as HashMap<String, Uri>)[path] ?: return
        /**
         * If no file was picked, no stream opens or the read fails, subtitles stay off.
         */
        val cues = try {
            context?.contentResolver?.openInputStream(uri)?.bufferedReader()?.use { parse(it.readText()) } ?: return
        } catch (e: Exception) {
            return
        }
        val ticker = object : Runnable, Subscription {
            var disposed = false
            override fun run() {
                if (disposed) return
                val pos = videoView.currentPosition
                // The first cue whose closed range holds the position wins, so position 1500 shows
                // a 1000–2500 cue; a gap between cues sends null and clears the line.
                callback?.onSubtitle(cues.firstOrNull { pos in it.start..it.end }?.text)
                // The runnable reposts itself every 200 ms until disposed, so a line can appear up
                // to that late.
                videoView.postDelayed(this, 200)
            }

            override fun isDisposed() = disposed
            override fun dispose() {
                disposed = true
                // Removing the pending post stops the loop, and the disposed flag covers a run
                // that was already dequeued.
                videoView.removeCallbacks(this)
                callback?.onSubtitle(null)
            }
        }
        loadTask = ticker
        videoView.post(ticker)
    }

    fun stopSubtitles() {
        (loadTask as Subscription?)?.dispose()
        loadTask = null
    }

    fun clear() {
        // Dropping the callback stops lines reaching the old listener; a running ticker keeps
        // polling with nowhere to send them.
        callback = null
    }

    companion object {
        private val instance = SubtitleManager()

        @JvmStatic
        fun getInstance() = instance

        /**
         * Matches "start --> end" with either a comma or a dot before the milliseconds.
         */
        private val TIME = Regex("""(\d+):(\d+):(\d+)[,.](\d+)\s*-->\s*(\d+):(\d+):(\d+)[,.](\d+)""")

        /** The cues of an SRT text. */
        @JvmStatic
        fun parse(srt: String): List<Cue> = srt.replace("\r", "").split(Regex("\n\\s*\n")).mapNotNull { block ->
            val lines = block.trim().lines()
            // A block with no timing line is skipped; the lines after the timing line become the
            // cue text.
            val index = lines.indexOfFirst { TIME.containsMatchIn(it) }
            if (index < 0) return@mapNotNull null
            val g = TIME.find(lines[index])!!.groupValues.drop(1).map { it.toInt() }
            // For example, 00:01:02,500 becomes ((0*60+1)*60+2)*1000+500 = 62500 ms.
            Cue(((g[0] * 60 + g[1]) * 60 + g[2]) * 1000 + g[3], ((g[4] * 60 + g[5]) * 60 + g[6]) * 1000 + g[7],
                lines.drop(index + 1).joinToString("\n"))
        }
    }
}
