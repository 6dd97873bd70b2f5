package nb

import android.content.Context
import com.obsavel.ijkplayer_ui.bean.VideoFileData

/** The player's stored state in "Pref": subtitle switch, resume positions, the current video. */
object PlayerStatePrefs {
    private fun prefs(context: Context) = context.getSharedPreferences("Pref", Context.MODE_PRIVATE)

    @JvmStatic
    fun isSubtitleEnabled(context: Context?): Boolean = context != null && prefs(context).getBoolean("key_sub_open", false)

    /** Keeps [position] as the resume point of [video]. */
    @JvmStatic
    fun savePlayPosition(context: Context, video: VideoFileData?, position: Int) {
        val key = video?.filePathSaveInDb ?: return
        prefs(context).edit().putLong(key, position.toLong()).apply()
    }

    @JvmStatic
    fun saveCurrentVideo(context: Context, video: VideoFileData?) {
        prefs(context).edit().putString("playing_video_id_string", video?.filePathSaveInDb ?: "").apply()
    }
}
