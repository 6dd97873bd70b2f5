/*
 * Builds PlayerFragment over real files in the download folder and reads back what its adapter
 * shows. The rows helper reduces each item to its name or, for a date header, "#" plus the date,
 * so one list comparison covers grouping, order, filtering and headers. Stored sort and layout
 * choices are written to the "video_download_info" preferences before the fragment starts. The
 * third test drives the same list through PlayFragment's tabs and onSortChanged.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.ui.adapter.PlayerAdapter
import lazyinit.LazyHolder
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tools.LocalHttp
import tools.Screens
import java.io.File
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class PlayerFragmentTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private val day = 24 * 3600 * 1000L

    /**
     * Writes four bytes with a chosen last-modified time, which decides the file's date group and
     * its order.
     */
    private fun file(name: String, modified: Long) =
        File(LazyHolder.downloadFolder(), name).apply { writeBytes(ByteArray(4)); setLastModified(modified) }

    /**
     * Int values are written with putInt and every other value is cast to Boolean. The commit
     * saves them before the fragment reads them, and the helper then waits until the adapter has
     * at least one row.
     */
    private fun show(mediaType: Int, vararg prefs: Pair<String, Any>): RecyclerView {
        val edit = RuntimeEnvironment.getApplication().getSharedPreferences("video_download_info", 0).edit()
        prefs.forEach { (k, v) -> if (v is Int) edit.putInt(k, v) else edit.putBoolean(k, v as Boolean) }
        edit.commit()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PlayerFragment().apply { arguments = Bundle().apply { putInt("mediaType", mediaType) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.rvRecyclerView)
        LocalHttp.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    /**
     * Item type 2 marks a date header.
     */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        val item = (list.adapter as PlayerAdapter).getItem(it)
        if (item.itemType == 2) "#" + item.date else item.name
    }

    @Test
    fun listsTheDownloadFolderByDateInGroupsAndATapOpensTheViewerOnIt() {
        val now = System.currentTimeMillis()
        file("old.mp4", now - 3 * day)
        file("new.jpg", now)
        file("mid.mp4", now - 3 * day + 1000)
        // notes.bin is neither a video nor a picture and must not be listed.
        file("notes.bin", now)
        val list = show(0)
        val dates = listOf(now, now - 3 * day).map { SimpleDateFormat("yyyy-MM-dd").format(it) }
        // Newest date comes first: today's header and new.jpg, then the header for three days ago.
        // Within that group mid.mp4, one second newer, comes ahead of old.mp4.
        assertEquals(listOf("#" + dates[0], "new.jpg", "#" + dates[1], "mid.mp4", "old.mp4"), rows(list))
        assertTrue(list.layoutManager is GridLayoutManager)

        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Adapter position 3 is mid.mp4. The viewer gets only the three media items without
        // headers, so position 3 minus the 2 headers before it gives index 1.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoPhotoActivity::class.java.name, started.component!!.className)
        val shown = started.getParcelableArrayListExtra<VideoFileData>("intent_video_photo_list")!!.map { it.name }
        assertEquals(listOf("new.jpg", "mid.mp4", "old.mp4"), shown)
        assertEquals(1, started.getIntExtra("intent_video_photo_position", -1))
    }

    @Test
    fun byNameReversedOnlyVideosInAList() {
        val now = System.currentTimeMillis()
        file("b.mp4", now)
        file("a.mp4", now - day)
        file("c.png", now)
        // Sort type 1 orders by name, reversed here, so b.mp4 comes before a.mp4. Media type 1
        // drops c.png, and item_type 0 gives a non-grid layout, whereas the defaults in the first
        // test gave a grid.
        val list = show(1, "sort_type" to 1, "sort_reverse" to true, "item_type" to 0)
        assertEquals(listOf("b.mp4", "a.mp4"), rows(list))
        assertFalse(list.layoutManager is GridLayoutManager)
    }

    @Test
    fun theLibraryTabsPageThroughAllFavouritesAndKindsAndResort() {
        val now = System.currentTimeMillis()
        file("z.mp4", now)
        file("y.mp4", now - day)
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // TabLayout requires a Material Components theme when it is inflated.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val play = PlayFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, play).commitNow()
        // There are five tabs. Selecting tab 1 moves the pager to page 1, which holds a
        // FavoriteFragment.
        val tabs = play.binding!!.tabLayoutPlayFragment
        assertEquals(5, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        assertEquals(1, play.binding!!.viewPagerPlayFragment.currentItem)
        assertTrue(play.fragmentList[1] is FavoriteFragment)

        val all = play.fragmentList[0] as PlayerFragment
        // Under the default date sort, z.mp4 and y.mp4 lie a day apart, so two headers plus two
        // files make 4 items.
        LocalHttp.idleUntil { all.dataList.size == 4 }
        // Switching to sort 1 drops the headers, leaving 2 items ordered by name.
        play.onSortChanged(1, false)
        LocalHttp.idleUntil { all.dataList.size == 2 }
        assertEquals(listOf("y.mp4", "z.mp4"), all.dataList.map { (it as VideoFileData).name })
    }
}
