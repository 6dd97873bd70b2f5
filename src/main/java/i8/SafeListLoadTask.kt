/*
 * Lists and sorts the safe-box files on the IO dispatcher, then sets safeList back on the caller's
 * dispatcher. A missing or unreadable folder, where listFiles returns null, gives an empty list.
 * Subfolders are skipped.
 */
package i8

import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.mvvm.viewmodel.SafeListViewModel
import h7.BaseTaskEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation

/** Lists the files of the private safe box (app storage "safe"), newest first, into safeList. */
class SafeListLoadTask(private val viewModel: SafeListViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = withContext(Dispatchers.IO) {
            val folder = File(VideoDownApplication.instance!!.filesDir, "safe")
            (folder.listFiles()?.filter { it.isFile } ?: emptyList()).sortedByDescending { it.lastModified() }.map { file ->
                BaseTaskEntity().apply {
                    // Offset and length are both the file's size, so each row holds a file that is
                    // completely present.
                    filePath = file.path
                    totalLength = file.length()
                    currentOffset = file.length()
                }
            }
        }
        // A fresh ArrayList is set each time, so observers receive a new list object.
        viewModel.safeList.value = ArrayList(list)
    }
}
