package b8

import androidx.lifecycle.Observer
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity
import coroutine.LoadingState

/** The profile screen: 0 a loaded profile fills the header; 1 a finished load closes the dialog; 2 the select-mode flag sets the header icons. */
class UserDetailObserver(private val activity: UserDetailActivity, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            0 -> (value as? User)?.let {
                activity.binding.tvUserDetailFullName.text = if (it.full_name.isNullOrEmpty()) it.username else it.full_name
                activity.binding.tvUserDetailUserName.text = it.username
            }
            1 -> if (value !is LoadingState || !value.isRefresh) activity.dialog?.dismiss()
            2 -> activity.setCloseMode(value == true)
        }
    }
}
