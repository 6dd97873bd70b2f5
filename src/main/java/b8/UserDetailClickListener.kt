/*
 * Handles the profile header's back and download buttons, and switches the visible page into
 * select mode.
 */
package b8

import android.view.View
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel

/** The profile header: 0 back; 1 download, which puts the shown page into select mode. */
class UserDetailClickListener(private val activity: UserDetailActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> activity.onBackPressed()
            1 -> {
                // The page is looked up in activity.fragments by the pager's current index. A page
                // of any other type is left as it is.
                when (val page = activity.fragments[activity.binding.viewPagerUserDetailActivity.currentItem]) {
                    is UserFeedFragment -> page.setEditMode(true)
                    is UserStoryFragment -> page.setEditMode(true)
                    is UserIGTVFragment -> page.setEditMode(true)
                }
                // The flag is set even when no page type matched.
                UserDetailViewModel.userDetailCache.value = true
            }
        }
    }
}
