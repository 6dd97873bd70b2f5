/*
 * Declares what an update checker offers callers: a pair of calls that switch it on and off, and
 * one check that takes its texts, result launcher and manual flag.
 */
package updatechecker

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager

interface UpdateChecker {
    /** The offer is shown between register and unregister. */
    fun register()

    fun unregister()

    fun checkUpdate(
        downloadInBackground: String?,
        updateTitle: String?,
        defaultToast: String?,
        latestToast: String,
        launcher: ActivityResultLauncher<Intent>,
        fragmentManage: FragmentManager?,
        isManual: Boolean,
    )
}
