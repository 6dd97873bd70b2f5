/*
 * Runs one topsearch request through InsApi on the IO dispatcher. Both result lists are then set
 * on the caller's dispatcher.
 */
package i8

import android.content.Context
import android.net.Uri
import com.obsavel.videodownload.mvvm.model.bean.SearchBean
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/** Searches the site for [query]: the accounts found go to foundAccounts, the tags to foundTags (none when it fails). */
class SearchLoadTask(
    private val viewModel: SearchViewModel,
    private val context: Context,
    private val query: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bean = try {
            withContext(Dispatchers.IO) {
                // Uri.encode escapes spaces, '#' and '&' in the query, so it stays a single
                // parameter value.
                InsApi.get(context, "api/v1/web/search/topsearch/?query=" + Uri.encode(query), SearchBean::class.java)
            }
        } catch (e: IOException) {
            null
        }
        viewModel.foundAccounts.value = bean?.users.orEmpty()
        viewModel.foundTags.value = bean?.hashtags.orEmpty()
    }
}
