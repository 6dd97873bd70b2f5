package adstats

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal

/** Ad events reported to the statistics SDK. */
object AdStatistics {
    @JvmStatic
    fun reportOpenAdLoad() {
        EnjoyStaInternal.getInstance().eventReportNormal("OPEN_AD_LOAD")
    }

    /** A list screen built its rows with an ad slot. */
    @JvmStatic
    fun record() {
        EnjoyStaInternal.getInstance().eventReportNormal("LIST_AD_SLOT")
    }
}
