/*
 * Keeps one ContextWrapperProvider, created on the first read of lazyProvider's value.
 */
package wrapper

object ProviderHolder {
    @JvmField
    val lazyProvider: Lazy<ContextWrapperProvider?> = lazy { ContextWrapperProvider() }
}
