package push

import android.app.Activity
import android.content.Intent
import android.net.Uri

object PushClickHandler {
    /** A tapped push with a page address opens that page. */
    fun handle(activity: Activity, clickType: String, clickValue: String, h5Url: String, pushType: String?) {
        if (h5Url.isBlank()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(h5Url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
