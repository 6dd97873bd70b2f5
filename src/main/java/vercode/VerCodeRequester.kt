/*
 * request stores the parameter and callback, and start then runs run on this named thread, which
 * passes the parameter to the callback's send.
 */
package vercode

import android.content.Context
import callback.VerCodeCallback
import com.obsavel.maincomponent.pojo.VerCodeRequestParam

/** Sends the version-code request off the main thread: request(...) then start(). */
class VerCodeRequester : Thread("VerCodeRequester") {
    private var param: VerCodeRequestParam? = null
    private var callback: VerCodeCallback? = null

    fun request(param: VerCodeRequestParam, context: Context, callback: VerCodeCallback) {
        this.param = param
        this.callback = callback
    }

    override fun run() {
        // Started without a prior request, the thread ends without calling anything.
        val param = param ?: return
        callback?.send(param)
    }
}
