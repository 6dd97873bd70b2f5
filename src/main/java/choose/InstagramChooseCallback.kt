/*
 * Builds the download list from the chooser's two check boxes. It hands the list, with the post's
 * caption and label, to the owning page, then asks for storage permission. Example: two video
 * links with both boxes checked give three entries, with the cover last.
 */
package choose

import com.obsavel.maincomponent.pojo.DlTasksData
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment
import callbacks.StoragePermissionCallback
import browser.WriteStorageCallback
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment
import permission.StoragePermissionHelper

/**
 * The video-or-cover chooser's download button (checked video, checked cover): the post's files
 * and/or its cover go to the owner's download. 5: the link tab, 4: the browser page.
 */
class InstagramChooseCallback(
    private val owner: Any,
    private val urls: ArrayList<String>,
    private val idx: Int,
    private val data: DlTasksData
) : (Boolean, Boolean) -> Unit {
    override fun invoke(video: Boolean, cover: Boolean) {
        val chosen = ArrayList<String>()
        if (video) chosen.addAll(urls)
        if (cover) chosen.add(data.thumbUrl)
        // With nothing checked there is nothing to download, so no permission is asked.
        if (chosen.isEmpty()) return
        when (idx) {
            5 -> {
                val fragment = owner as UrlDownloadFragment
                // Clearing first keeps earlier picks out of this download.
                fragment.mediaBean.mediaBeanList.clear()
                for (u in chosen) fragment.mediaBean.mediaBeanList.add(WrapVideoFileData().apply { path = u })
                fragment.mediaBean.captionText = data.caption
                fragment.mediaBean.setLabel(data.labString)
                fragment.audioOnly = false
                // A detached fragment has no activity; the bean stays filled but no download
                // starts.
                val activity = fragment.activity ?: return
                StoragePermissionHelper.request(activity, "write_storage", StoragePermissionCallback(fragment, chosen, data, 0))
            }
            4 -> {
                val fragment = owner as BrowserFragment
                fragment.mediaBean.mediaBeanList.clear()
                for (u in chosen) fragment.mediaBean.mediaBeanList.add(WrapVideoFileData().apply { path = u })
                fragment.mediaBean.captionText = data.caption
                fragment.mediaBean.setLabel(data.labString)
                fragment.isAudioOnly = false
                val activity = fragment.activity ?: return
                // The browser page passes the post data and idx 1 to its own permission callback.
                StoragePermissionHelper.request(activity, "write_storage", WriteStorageCallback(fragment, chosen, data, 1))
            }
        }
    }
}
