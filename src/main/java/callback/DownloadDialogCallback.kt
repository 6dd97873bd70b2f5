/*
 * Turns the file picked in the Facebook download dialog into a one-item download on the owning
 * fragment, then asks for storage permission before the download starts. The owner is cast
 * according to idx, so idx must match the owner's type; any other idx value does nothing.
 */
package callback

import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import callbacks.StoragePermissionCallback
import browser.WriteStorageCallback
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment
import permission.StoragePermissionHelper
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment

/** The Facebook download dialog's choice: the chosen file goes to the owner's download (9: the link tab, 8: the browser page). */
class DownloadDialogCallback(private val owner: Any, private val result: FacebookUrlBean, private val idx: Int, private val url: String?) : (String) -> Unit {
    override fun invoke(chosen: String) {
        when (idx) {
            9 -> {
                val fragment = owner as UrlDownloadFragment
                // Clearing first means the list holds exactly the chosen file, with nothing left
                // from an earlier pick.
                fragment.mediaBean.mediaBeanList.clear()
                fragment.mediaBean.mediaBeanList.add(WrapVideoFileData().apply { path = chosen })
                fragment.mediaBean.captionText = result.description
                fragment.audioOnly = false
                // A detached fragment has no activity, so the method stops after filling the bean
                // and no permission is asked.
                val activity = fragment.activity ?: return
                StoragePermissionHelper.request(activity, "write_storage", StoragePermissionCallback(fragment, listOf(chosen), null, 0))
            }
            8 -> {
                val fragment = owner as BrowserFragment
                fragment.mediaBean.mediaBeanList.clear()
                fragment.mediaBean.mediaBeanList.add(WrapVideoFileData().apply { path = chosen })
                fragment.mediaBean.captionText = result.description
                fragment.isAudioOnly = false
                val activity = fragment.activity ?: return
                // The browser page's permission callback gets idx 1 and the page's own task data,
                // while the link tab passes no task data.
                StoragePermissionHelper.request(activity, "write_storage", WriteStorageCallback(fragment, listOf(chosen), fragment.taskData, 1))
            }
        }
    }
}
