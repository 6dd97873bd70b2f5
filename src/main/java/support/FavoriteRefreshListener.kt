/*
 * Handles taps on the favourites list. Both callbacks index fragment.favoriteList by adapter
 * position, so that list must match the adapter's rows.
 */
package support

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment
import common.CommonUtils
import org.greenrobot.eventbus.EventBus

/** A favourite's tap opens the viewer on the favourites; its heart removes it and reloads the list (10027). */
class FavoriteRefreshListener(private val fragment: FavoriteFragment) : OnItemClickListener, OnItemChildClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The viewer gets a copy of the list, so later changes to favoriteList do not change what
        // it shows.
        VideoPhotoActivity.launch(fragment.context, ArrayList(fragment.favoriteList), position)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The entry is removed by its path, not from favoriteList itself. The posted event is what
        // brings the list up to date.
        CommonUtils.removeFavorite(fragment.favoriteList[position].path)
        EventBus.getDefault().post(MyEvent(MyEvent.FAVORITE_SAVE_SUCCESS))
    }
}
