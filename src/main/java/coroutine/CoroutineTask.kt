package coroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A view model's load: runs [action]; a failure goes to [onError]; [onComplete] runs after either. */
class CoroutineTask @JvmOverloads constructor(
    private val action: suspend (CoroutineScope) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val onComplete: () -> Unit,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            action(scope)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onError(e)
        } finally {
            onComplete()
        }
    }
}
