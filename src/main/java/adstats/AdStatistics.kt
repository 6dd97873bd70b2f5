package adstats

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal

/** Ad events reported to the statistics SDK. */
object AdStatistics {
    @JvmStatic
    fun reportOpenAdLoad() {
        EnjoyStaInternal.getInstance().eventReportNormal("OPEN_AD_LOAD")
    }
}
