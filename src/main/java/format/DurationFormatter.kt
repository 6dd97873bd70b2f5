package format

import android.content.Context
import android.text.format.DateUtils
import java.util.Locale

object DurationFormatter {
    /** A duration in milliseconds as "m:ss", or "h:mm:ss" from an hour on. */
    @JvmStatic
    fun format(duration: Long): String {
        val seconds = duration / 1000
        val h = seconds / 3600
        val m = seconds / 60 % 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%d:%02d", m, s)
    }

    @JvmStatic
    fun formatDuration(ms: Long): String = format(ms)

    /** [dp] in pixels. */
    @JvmStatic
    fun setItemHeight(dp: Float, context: android.content.Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** How long ago [time] (ms since the epoch) was, as "5 minutes ago". */
    @JvmStatic
    fun formatTimeAgo(context: Context, time: Long): String =
        DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
}
