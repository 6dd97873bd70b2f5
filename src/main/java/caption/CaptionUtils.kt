package caption

import android.content.Context
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal

object CaptionUtils {
    /** The device uuid that the statistics SDK keeps (made by its init). */
    @JvmStatic
    fun getUuid(context: Context): String = EnjoyStaInternal.getInstance().getUuid(true)
}
