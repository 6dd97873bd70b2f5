package push

import android.content.Context

/** Opens the screen a tapped push names; pushType picks nothing beyond what the click values say. */
object PushClickHandler {
    @JvmStatic
    fun handle(context: Context, clickType: String?, clickValue: String, h5Url: String, pushType: String?) {
        FirebaseMessagingUtils.dispatchClick(context, clickType, clickValue, h5Url)
    }
}
