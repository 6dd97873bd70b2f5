/*
 * Disposes a subscription unless it is null or already disposed.
 */
package u8

import x8.Subscription

object RxUtils {
    @JvmStatic
    fun dispose(subscription: Subscription?) {
        if (subscription != null && !subscription.isDisposed()) subscription.dispose()
    }
}
