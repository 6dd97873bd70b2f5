/*
 * Wraps a tag and an optional Bundle in one of two event types and posts it on the caller's
 * EventBus.
 */
package bus

import android.os.Bundle
import com.obsavel.ijkplayer_ui.event.PayerEvent
import com.obsavel.maincomponent.event.MyEvent
import org.greenrobot.eventbus.EventBus

object EventPoster {
    fun postMyEvent(tag: Int, bundle: Bundle?, bus: EventBus) = bus.post(MyEvent(tag, bundle))

    fun postPayerEvent(tag: Int, bundle: Bundle?, bus: EventBus) = bus.post(PayerEvent(tag, bundle))
}
