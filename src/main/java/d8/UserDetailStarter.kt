package d8

import android.app.Activity
import android.content.Intent
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity

/** Opens [user]'s profile page (UserDetailActivity: extras key_user_detail, key_user_detail_position). */
fun openUserDetail(host: Activity?, user: User, position: Int) {
    host ?: return
    host.startActivity(
        Intent(host, UserDetailActivity::class.java)
            .putExtra("key_user_detail", user)
            .putExtra("key_user_detail_position", position)
    )
}
