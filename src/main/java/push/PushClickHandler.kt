package push

import android.content.Context
import android.content.Intent
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity
import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity

/**
 * A tapped downloader push: the tap opens the downloader's main screen with the click extras, and
 * that screen hands them back here, where an h5Url opens as a web page; any other page named is the
 * main screen itself. pushType picks nothing.
 */
object PushClickHandler {
    @JvmStatic
    fun handle(context: Context, clickType: String?, clickValue: String, h5Url: String, pushType: String?) {
        if (context !is MainActivity) {
            context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("clickType", clickType).putExtra("clickValue", clickValue)
                .putExtra("h5Url", h5Url).putExtra("pushType", pushType))
        } else if (h5Url.isNotBlank()) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", h5Url))
        }
    }
}
