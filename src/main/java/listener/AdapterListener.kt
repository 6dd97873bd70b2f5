package listener

/** A task held by a screen until it is destroyed (BaseAdActivity.pendingTask). */
class AdapterListener(private val owner: Any, private val id: Int)
