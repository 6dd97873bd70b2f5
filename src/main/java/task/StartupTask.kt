package task

import android.content.Context

/** One chore of the downloader's start, run in order by ForInsApplication. */
interface StartupTask {
    fun init(context: Context)
}
