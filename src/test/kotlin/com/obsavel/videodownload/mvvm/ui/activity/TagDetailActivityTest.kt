/*
 * Drives the hashtag screen through two pages of JSON from LocalHttp and then into select mode. A
 * login cookie is stored first. The server then answers the first page (ids 1 and 2, cursor c2)
 * and the second page (id 3, no cursor). The activity is launched with a HashTagDetail extra, and
 * the test waits on the adapter's data. It then starts load-more by hand and finally long-presses
 * the first row.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.model.bean.HashTagDetail
import com.obsavel.videodownload.mvvm.ui.adapter.TagDetailAdapter
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.PrefUtils
import tools.LocalHttp
import tools.Screens

/** The hashtag page against a local stand-in of the site (`ins_api_url`: localhost:8082). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class TagDetailActivityTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    /**
     * Builds one page of hashtag JSON. A null cursor writes a JSON null end_cursor and
     * has_next_page false, while page(x, "c2") gives "end_cursor":"c2","has_next_page":true.
     */
    private fun page(ids: String, cursor: String?) =
        """{"status":"ok","data":{"hashtag":{"name":"cats","edge_hashtag_to_media":{"count":3,"edges":[$ids],"page_info":{"end_cursor":${cursor?.let { "\"$it\"" }},"has_next_page":${cursor != null}}}}}}"""

    private fun node(id: String) = """{"node":{"id":"$id","display_url":"http://x/$id.jpg","is_video":false,"taken_at_timestamp":1}}"""

    @Test
    fun gridLoadsThenItsNextPageAndLongPressSelects() {
        val app = RuntimeEnvironment.getApplication()
        // The cookie is written before the activity is built, so it is already stored when the
        // first request goes out.
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        LocalHttp(mapOf(
            "/api/v1/tags/web_info/?tag_name=cats" to page(node("1") + "," + node("2"), "c2").toByteArray(),
            "/api/v1/tags/web_info/?tag_name=cats&max_id=c2" to page(node("3"), null).toByteArray()
        ), 8082).use {
            val tag = HashTagDetail().apply { name = "cats" }
            val intent = Intent(app, TagDetailActivity::class.java).putExtra("key_tag_detail", tag)
            val activity = Robolectric.buildActivity(TagDetailActivity::class.java, intent).setup().get()
            val adapter = activity.findViewById<RecyclerView>(R.id.rvRecyclerView).adapter as TagDetailAdapter
            // idleUntil keeps running queued work until the first page, two rows, has reached the
            // adapter.
            LocalHttp.idleUntil { adapter.data.size == 2 }

            // Load-more is started by hand. The second key requests max_id=c2, the first page's
            // cursor. That page ends with a null cursor, so the module must settle at End.
            adapter.loadMoreModule.loadMoreToLoading()
            LocalHttp.idleUntil { adapter.data.size == 3 }
            assertEquals(listOf("1", "2", "3"), adapter.data.map { it.node.id })
            assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)

            // The long-press listener is called directly on position 0; the new View only fills
            // the argument.
            adapter.getOnItemLongClickListener()!!.onItemLongClick(adapter, View(activity), 0)
            assertTrue(adapter.selectionMode)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutDownload).visibility)
        }
    }
}
