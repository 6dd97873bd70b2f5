package updatechecker

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager

interface UpdateChecker {
    fun checkUpdate(
        url: String?,
        packageNmae: String?,
        versionName: String?,
        durationTime: String,
        launcher: ActivityResultLauncher<Intent>,
        fragmentManage: FragmentManager?,
        isManual: Boolean,
    )
}
