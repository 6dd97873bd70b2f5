package format

import android.content.Context
import java.util.Locale

/** Media lengths as text and grid heights in pixels. */
object DurationFormatter {
    /** [ms] as "mm:ss", or "h:mm:ss" from one hour on. */
    @JvmStatic
    fun format(ms: Long): String {
        val seconds = ms / 1000
        val h = seconds / 3600
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, seconds / 60 % 60, seconds % 60)
        else String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    @JvmStatic
    fun formatDuration(ms: Long): String = format(ms)

    /** [dp] in pixels. */
    @JvmStatic
    fun setItemHeight(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
