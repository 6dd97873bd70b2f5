package lazyinit

import android.content.Context
import android.os.Environment
import task.StartupTask
import java.io.File

/** Start-up task: makes the download folder <external storage>/DCIM/1InsDownloader. */
class LazyHolder(private val id: Int) : StartupTask {
    override fun init(context: Context) {
        File(Environment.getExternalStorageDirectory(), "DCIM" + File.separator + "1InsDownloader").mkdirs()
    }
}
