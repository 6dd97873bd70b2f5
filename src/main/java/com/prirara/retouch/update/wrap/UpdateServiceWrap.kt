/*
 * Forwards each update check, with its arguments unchanged, to one checker that
 * UpdateCheckerFactory creates on first use.
 */
package com.prirara.retouch.update.wrap

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import updatechecker.UpdateChecker
import updatefactory.UpdateCheckerFactory

object UpdateServiceWrap: AppCompatActivity() {

    @JvmStatic
    fun checkUpdate(
        downloadInBackground: String?,
        updateTitle: String?,
        defaultToast: String?,
        latestToast: String,
        launcher: ActivityResultLauncher<Intent>,
        fragmentManage: FragmentManager?,
        isManual: Boolean,
    ) {
        // Reading value runs the factory on the first call only. A null checker makes the call do
        // nothing.
        val updateChecker: UpdateChecker? = checker.value
        updateChecker?.checkUpdate(downloadInBackground, updateTitle, defaultToast, latestToast, launcher, fragmentManage, isManual)
    }

    @JvmField
    val checker = lazy {
        UpdateCheckerFactory.newUpdateChecker()
    }
}
