/*
 * Builds a new RemoteConfigUpdateChecker on each call and returns it as an UpdateChecker.
 */
package updatefactory

import updatechecker.RemoteConfigUpdateChecker
import updatechecker.UpdateChecker

object UpdateCheckerFactory {
    fun newUpdateChecker(): UpdateChecker? = RemoteConfigUpdateChecker()
}
