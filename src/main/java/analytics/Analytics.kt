/*
 * logEvent sends a Firebase event with the text under the key description, and does nothing when
 * the context is null. sendEvent posts a MyEvent with the tag and bundle to the EventBus passed
 * in.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obsavel.maincomponent.event.MyEvent
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/** The downloader's event log (Firebase Analytics) and its in-app event poster. */
class Analytics private constructor(private val context: Context?) {
    fun logEvent(name: String, description: String) {
        val context = context ?: return
        FirebaseAnalytics.getInstance(context).logEvent(name, Bundle().apply { putString("description", description) })
    }

    /** The link a person asked to download. */
    fun logUrl(url: String?) = logEvent("PASTE_URL", url ?: "")

    companion object {
        var remoteConfigRef: WeakReference<FirebaseRemoteConfig>? = null

        // Builds a new wrapper on every call rather than returning a shared one.
        @JvmStatic
        fun getInstance(context: Context?) = Analytics(context)

        // The bus is a parameter, so the caller chooses where the event goes.
        @JvmStatic
        fun sendEvent(tag: Int, bundle: Bundle?, bus: EventBus) = bus.post(MyEvent(tag, bundle))
    }
}
