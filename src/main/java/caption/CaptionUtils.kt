package caption

import android.content.Context
import app.util2.PathUtils
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal

object CaptionUtils {
    /** The device uuid that the statistics SDK keeps (made by its init). */
    @JvmStatic
    fun getUuid(context: Context): String = EnjoyStaInternal.getInstance().getUuid(true)

    /** The MIME type of a file by its extension ("video/mp4", "image/jpeg", "audio/mpeg"; "" when unknown). */
    @JvmStatic
    fun getFileType(name: String): String = when (val ext = PathUtils.getExtension(name).lowercase()) {
        "mp4", "webm", "mkv", "3gp", "mov" -> "video/" + if (ext == "mov") "quicktime" else ext
        "jpg", "jpeg" -> "image/jpeg"
        "png", "gif", "webp", "bmp" -> "image/$ext"
        "mp3" -> "audio/mpeg"
        "m4a", "aac", "wav", "ogg" -> "audio/$ext"
        else -> ""
    }

    /** A post caption's label: its hashtags, space-separated ("" when it has none). */
    @JvmStatic
    fun toLabel(caption: String): String = Regex("#[^\\s#]+").findAll(caption).joinToString(" ") { it.value }
}
