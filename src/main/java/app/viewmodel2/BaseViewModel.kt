/*
 * Runs a suspend block in viewModelScope on a background dispatcher and posts its outcome on the
 * UI dispatcher: the value goes to the caller's MutableLiveData and failures go to the shared
 * fields below. dbWithData reports every caught Exception through exception. request sends
 * no-network and socket-timeout failures to timestamp instead, so observers can tell connectivity
 * trouble from other errors.
 */
package app.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException
import log.Logger

open class BaseViewModel : ViewModel() {
    /**
     * Holds the wall-clock milliseconds of the latest connectivity failure caught by request.
     */
    val mutableTimestamp = MutableLiveData<Long>()
    val timestamp: LiveData<Long> = mutableTimestamp

    val mutableException = MutableLiveData<Exception>()
    val exception: LiveData<Exception> = mutableException

    /**
     * Compared with the runtime class name of the caught exception, so that type is recognised
     * without a compile-time reference to it.
     */
    private val noNetworkName = "com.sysalor.datasource.common.NoNetworkException"

    fun <T> dbWithData(
        result: MutableLiveData<T>,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
        uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: suspend () -> T,
    ) = viewModelScope.launch(ioDispatcher) {
        try {
            val value = block.invoke()
            // LiveData.value must be set on the main thread, hence the hop to uiDispatcher; this
            // launch is not awaited, so the outer job can finish before the value is posted.
            viewModelScope.launch(uiDispatcher) {
                result.value = value
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.renderLog.debug(e.message)
            viewModelScope.launch(uiDispatcher) {
                mutableException.value = e
            }
        }
    }

    fun <T> request(
        result: MutableLiveData<T>,
        ioDispatcher: CoroutineDispatcher = Dispatchers.Default,
        uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: suspend () -> T,
    ) = viewModelScope.launch(ioDispatcher) {
        try {
            val value = block.invoke()
            viewModelScope.launch(uiDispatcher) {
                result.value = value
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.renderLog.debug(e.message)
            viewModelScope.launch(uiDispatcher) {
                if (e.javaClass.name == noNetworkName) {
                    mutableTimestamp.value = System.currentTimeMillis()
                } else if (e is SocketTimeoutException) {
                    mutableTimestamp.value = System.currentTimeMillis()
                } else {
                    mutableException.value = e
                }
            }
        }
    }
}
