package x8

/** A running job that can be stopped. */
interface Subscription {
    fun isDisposed(): Boolean
    fun dispose()
}
