/*
 * Handles the write-storage permission that saving downloads needs before Android 10. On Android
 * 10 and later, the checks pass without asking. Otherwise the permission is requested with
 * REQUEST_CODE, so the result arrives at the activity's permission callback. onRequestFailed shows
 * a short toast when the permission is refused.
 */
package permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obsavel.maincomponent.app.VideoDownApplication
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** Asks the screen in front for the storage permission that saving downloads needs (before Android 10). */
object StoragePermissionHelper {
    /**
     * This code is handed to requestPermissions, so the screen's onRequestPermissionsResult can
     * tell this request apart from others by comparing against it.
     */
    const val REQUEST_CODE = 1001

    @JvmStatic
    fun request() {
        // The front screen is looked up before the version check. With no screen in front, the
        // call throws even on Android 10 and later.
        val activity = VideoDownApplication.currentActivity?.get() ?: throw IllegalStateException("no screen in front")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // A request is made only when the permission is not yet granted. Nothing runs here
            // once the user answers.
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        }
    }

    /** Runs [onGranted] when saving is allowed (always from Android 10), else asks for the permission. */
    @JvmStatic
    fun request(activity: Activity, name: String, onGranted: () -> Unit) {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // The version test comes first, so on Android 10 and later the permission is never checked
        // and onGranted runs at once. When a request is made, onGranted is not called later by
        // this code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        }
    }

    @JvmStatic
    fun onRequestFailed(context: Context?) {
        // A null context returns without showing anything.
        context ?: return
        Toast.makeText(context, R.string.storage_permission_needed, Toast.LENGTH_SHORT).show()
    }
}
