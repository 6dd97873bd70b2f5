package updatechecker

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import com.obsavel.maincomponent.app.VideoDownApplication
import config.RemoteConfigHelper

/**
 * Compares the downloader's version code with the newest one in its remote settings; a newer one
 * is offered in a dialog whose OK opens the store page, else a manual check says it is up to date.
 */
class RemoteConfigUpdateChecker : UpdateChecker {
    private var registered = false

    override fun register() {
        registered = true
    }

    override fun unregister() {
        registered = false
    }

    override fun checkUpdate(
        downloadInBackground: String?,
        updateTitle: String?,
        defaultToast: String?,
        latestToast: String,
        launcher: ActivityResultLauncher<Intent>,
        fragmentManage: FragmentManager?,
        isManual: Boolean,
    ) {
        val app = VideoDownApplication.instance ?: return
        val hasNew = RemoteConfigHelper.instance.getUpdateVersionCode() > VERSION_CODE
        app.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit()
            .putBoolean("app_version_new", hasNew)
            .putLong("app_version_today_check", System.currentTimeMillis())
            .apply()
        val activity = VideoDownApplication.currentActivity?.get()
        if (hasNew && registered && activity != null) {
            AlertDialog.Builder(activity)
                .setTitle(updateTitle)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    launcher.launch(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)))
                    Toast.makeText(app, downloadInBackground, Toast.LENGTH_SHORT).show()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        } else if (!hasNew && isManual && latestToast.isNotEmpty()) {
            Toast.makeText(app, latestToast, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /** The downloader's own version code (as ForInsApplication reports it). */
        const val VERSION_CODE = 62L
    }
}
