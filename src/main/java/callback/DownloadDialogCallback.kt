package callback

import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import callbacks.StoragePermissionCallback
import permission.StoragePermissionHelper
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment

/** The Facebook download dialog's choice: the chosen file goes to the owner's download (9: the link tab). */
class DownloadDialogCallback(private val owner: Any, private val result: FacebookUrlBean, private val idx: Int, private val url: String?) : (String) -> Unit {
    override fun invoke(chosen: String) {
        when (idx) {
            9 -> {
                val fragment = owner as UrlDownloadFragment
                fragment.mediaBean.mediaBeanList.clear()
                fragment.mediaBean.mediaBeanList.add(WrapVideoFileData().apply { path = chosen })
                fragment.mediaBean.captionText = result.description
                fragment.audioOnly = false
                val activity = fragment.activity ?: return
                StoragePermissionHelper.request(activity, "write_storage", StoragePermissionCallback(fragment, listOf(chosen), null, 0))
            }
        }
    }
}
