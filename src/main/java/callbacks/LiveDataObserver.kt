package callbacks

import androidx.lifecycle.Observer
import com.obsavel.maincomponent.pojo.TwitterUrlBean
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment

/** The link tab's view-model answers: 0 the list rows, 1 a Twitter/TikTok parse result, 4 a loaded ad (redraws the ad row). */
class LiveDataObserver(private val fragment: UrlDownloadFragment, private val idx: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (idx) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                fragment.adapter.setList(value as List<UrlDownloadBean>)
            }
            1 -> {
                val bean = value as TwitterUrlBean
                fragment.handleParseResult(fragment.url, bean.dlTasksData, bean.urls)
            }
            4 -> fragment.adapter.notifyDataSetChanged()
        }
    }
}
