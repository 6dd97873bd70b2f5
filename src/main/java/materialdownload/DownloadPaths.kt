package materialdownload

import app.core.AppHolder
import com.liulishuo.okdownload.core.Util
import java.io.File

/**
 * Where a material of a type (1 template, 2 music) is downloaded as a zip and unpacked, named
 * after its url, under the app's external files directory (the internal one when there is none).
 */
object DownloadPaths {
    val store = Store()

    class Store {
        private val root: File
            get() = AppHolder.application.let { it.getExternalFilesDir(null) ?: it.filesDir }

        fun getZipPath(url: String?, type: Int): String? =
            url?.let { File(root, "download/$type/${Util.md5(it)}.zip").path }

        fun getTargetPath(url: String?, type: Int): String? =
            url?.let { File(root, "material/$type/${Util.md5(it)}").path }
    }
}
