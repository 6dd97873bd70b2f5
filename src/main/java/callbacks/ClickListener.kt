/*
 * Dispatches the link tab's buttons by idx, and works only while the fragment still has its view
 * binding.
 */
package callbacks

import android.content.Context
import android.view.View
import dialogs.DialogUtils
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The link tab's buttons: 0 close the float advert for today, 1 download the link, 2 clear the link, 3 open the float advert. */
class ClickListener(private val fragment: UrlDownloadFragment, private val idx: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = fragment.binding ?: return
        when (idx) {
            0 -> {
                binding.ivHomepageFloat.visibility = View.GONE
                binding.ivCloseFloat.visibility = View.GONE
                // Stores today as a yyyyMMdd string under close_float_date in video_download_info;
                // without a context the views still hide but nothing is stored.
                fragment.context?.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)?.edit()
                    ?.putString("close_float_date", SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date()))?.apply()
            }
            1 -> fragment.handleUrlPaste()
            2 -> binding.etUrlDownload.setText("")
            3 -> {
                val activity = fragment.activity ?: return
                // The link opens only when the switch is 1 and a link is set; otherwise the tap
                // does nothing.
                if (DialogUtils.h5AdSwitch == 1 && DialogUtils.h5AdUrl.isNotEmpty()) DialogUtils.openH5Link(activity, DialogUtils.h5AdUrl)
            }
        }
    }
}
