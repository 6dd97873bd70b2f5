/*
 * sendEvent and postEvent both forward to logEvent, so all three post one PayerEvent with the tag
 * and the nullable bundle on the bus the caller gives.
 */
package l7

import android.os.Bundle
import com.obsavel.ijkplayer_ui.event.PayerEvent
import org.greenrobot.eventbus.EventBus

/** Posts a player event (PayerEvent) on the bus. */
object PlayerEventPoster {
    @JvmStatic
    fun logEvent(tag: Int, bundle: Bundle?, bus: EventBus) = bus.post(PayerEvent(tag, bundle))

    @JvmStatic
    fun sendEvent(tag: Int, bundle: Bundle?, bus: EventBus) = logEvent(tag, bundle, bus)

    @JvmStatic
    fun postEvent(tag: Int, bundle: Bundle?, bus: EventBus) = logEvent(tag, bundle, bus)
}
