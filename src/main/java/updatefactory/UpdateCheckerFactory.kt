package updatefactory

import updatechecker.HttpUpdateChecker
import updatechecker.UpdateChecker

object UpdateCheckerFactory {
    fun newUpdateChecker(): UpdateChecker? = HttpUpdateChecker()
}
