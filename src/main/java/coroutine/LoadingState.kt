package coroutine

/** A view model's load state in stateLiveData: isRefresh while a load runs, false once it ended. */
class LoadingState @JvmOverloads constructor(val isRefresh: Boolean = true)
