package i8

import android.content.Context
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel
import common.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URLConnection
import kotlin.coroutines.Continuation

/** Reads the favourites whose files still exist and posts them to favorites. */
class FavoriteLoadTask(
    private val viewModel: FavoriteViewModel,
    private val context: Context,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = withContext(Dispatchers.IO) {
            CommonUtils.favoritePaths().map { File(it) }.filter { it.isFile }.map { fileData(it) }
        }
        viewModel.favorites.value = list
    }
}

/** A file on disk as the library lists it: path, name, MIME type, size and time. */
fun fileData(file: File) = VideoFileData().apply {
    path = file.path
    name = file.name
    type = URLConnection.guessContentTypeFromName(file.name) ?: ""
    size = file.length()
    lastModified = file.lastModified()
}
