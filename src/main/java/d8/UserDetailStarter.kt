package d8

import android.app.Activity
import android.content.Intent
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity

/** Opens [user]'s profile page (UserDetailActivity: extra key_user_detail) on its first tab. */
fun openUserDetail(host: Activity?, user: User) {
    host ?: return
    host.startActivity(Intent(host, UserDetailActivity::class.java).putExtra("key_user_detail", user))
}
