/*
 * Builds the link tab's rows from the files in the download folder and publishes them to
 * statusLiveData. Only the directory scan runs on the IO dispatcher; the rows are assigned with
 * setValue afterwards, so the task must run in a main-thread scope.
 */
package connect

import android.content.Context
import caption.CaptionUtils
import i8.fileData
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import com.obsavel.videodownload.mvvm.viewmodel.DownloadViewModel
import com.sysalor.ad.AdLoad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lazyinit.LazyHolder
import kotlin.coroutines.Continuation

/**
 * The link tab's list (to statusLiveData): the ad row when "homepage_ad" is set, then the newest
 * download as a history row with the earlier ones in its strip, or the how-to row before any download.
 */
class DefaultConnectTask(
    private val context: Context,
    private val viewModel: DownloadViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val files = withContext(Dispatchers.IO) {
            // A missing or unreadable folder gives null, which orEmpty turns into no files; the
            // rest are sorted newest first by modification time.
            LazyHolder.downloadFolder().listFiles { f -> f.isFile }.orEmpty().sortedByDescending { it.lastModified() }
        }
        val rows = ArrayList<UrlDownloadBean>()
        if (AdLoad.isConfigured("homepage_ad")) rows.add(UrlDownloadBean(UrlDownloadBean.ADS))
        val history = files.map { file ->
            UrlDownloadBean(UrlDownloadBean.HISTORY).apply {
                path = file.path
                headNameText = file.name
                videoFileData = fileData(file).apply {
                    type = CaptionUtils.getFileType(file.name)
                    downloadType = 1
                }
            }
        }
        if (history.isEmpty()) {
            rows.add(UrlDownloadBean(UrlDownloadBean.INSTRUCTION))
        } else {
            // Example: files a, b and c, newest first, give one history row for a whose strip
            // holds b and c, each carrying only its path and file data.
            history[0].historyForSmallList = history.drop(1).map { old ->
                UrlDownloadBean(1).apply {
                    path = old.path
                    videoFileData = old.videoFileData
                }
            }
            rows.add(history[0])
        }
        viewModel.statusLiveData.value = rows
    }
}
