/*
 * Hosts FavoriteFragment in a bare FragmentActivity and checks it against the favourites kept by
 * CommonUtils. The list loads them asynchronously, a row tap opens VideoPhotoActivity at that row,
 * and the heart on a row removes the favourite from both the list and the store. The second test
 * detaches and reattaches the fragment to check that its view is rebuilt.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.videodownload.app.ForInsApplication
import common.CommonUtils
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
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

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class FavoriteFragmentTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    /** The favourites database stays open across tests (one per process): leave it empty. */
    @After
    fun empty() = CommonUtils.favoritePaths().forEach { CommonUtils.removeFavorite(it) }

    @Test
    fun listsTheFavouritesOpensOneAndItsHeartRemovesIt() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        // Four-byte files are enough, since only their paths are stored as favourites.
        val first = File(dir, "first.mp4").apply { writeBytes(ByteArray(4)) }
        val second = File(dir, "second.jpg").apply { writeBytes(ByteArray(4)) }
        CommonUtils.addFavorite(first.path)
        CommonUtils.addFavorite(second.path)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FavoriteFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.rvRecyclerView)
        // Waits for the asynchronous load before laying out, so that view holders exist for
        // positions 0 and 1.
        LocalHttp.idleUntil { fragment.favoriteList.size == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        // The tap passes the row's position, 1, as the viewer's start index.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoPhotoActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("intent_video_photo_position", -1))

        // Row 0 holds second.jpg, the favourite added last. Removing it leaves only first.mp4,
        // both in the fragment's list and in the store.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivItemMyFavoriteCollection).performClick()
        LocalHttp.idleUntil { fragment.favoriteList.size == 1 }
        assertEquals(listOf(first.path), fragment.favoriteList.map { it.path })
        assertEquals(listOf(first.path), CommonUtils.favoritePaths())
    }

    @Test
    fun theListComesBackWhenItsViewIsMadeAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FavoriteFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Detaching destroys the fragment's view and attaching creates it again, so the list is
        // looked up afresh.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertNotNull(activity.findViewById<RecyclerView>(R.id.rvRecyclerView))
    }
}
