package helper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import permission.StoragePermissionHelper

/** Runs [granted] once the storage permission is held (always from Android 10 on); else asks for it. */
object PermissionUtils {
    @JvmStatic
    fun request(activity: Activity, type: String, granted: () -> Unit) {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            granted()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), StoragePermissionHelper.REQUEST_CODE)
        }
    }
}
