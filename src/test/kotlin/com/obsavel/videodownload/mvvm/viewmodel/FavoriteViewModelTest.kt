/*
 * Records favourites through CommonUtils, then checks that FavoriteViewModel.loadFavorites lists
 * only paths that are still favourites and still on disk. The add and remove return codes are
 * checked along the way. Both the list and the loading state are posted asynchronously, so each is
 * awaited separately.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.app.ForInsApplication
import common.CommonUtils
import coroutine.LoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tools.LocalHttp
import tools.Screens
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class FavoriteViewModelTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun loadFavoritesListsTheSavedFilesThatStillExist() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        val video = File(dir, "a.mp4").apply { writeBytes(ByteArray(10)) }
        val photo = File(dir, "b.jpg").apply { writeBytes(ByteArray(5)) }
        // addFavorite returns 1 for a new path and 2 for one already saved, whether or not the
        // file exists. removeFavorite returns 1 when it removes a path and 2 when the path was not
        // there.
        assertEquals(1, CommonUtils.addFavorite(video.path))
        assertEquals(2, CommonUtils.addFavorite(video.path))
        assertEquals(1, CommonUtils.addFavorite(photo.path))
        assertEquals(1, CommonUtils.addFavorite(File(dir, "gone.mp4").path))
        assertEquals(1, CommonUtils.removeFavorite(photo.path))
        assertEquals(2, CommonUtils.removeFavorite(photo.path))

        val vm = FavoriteViewModel()
        vm.loadFavorites(RuntimeEnvironment.getApplication())
        LocalHttp.idleUntil { vm.favorites.value != null }

        @Suppress("UNCHECKED_CAST")
        val list = vm.favorites.value as List<VideoFileData>
        // Only the video remains. The photo was removed, gone.mp4 is not on disk, and the video,
        // though added twice, appears once.
        assertEquals(listOf(video.path), list.map { it.path })
        assertEquals("video/mp4", list[0].type)
        LocalHttp.idleUntil { vm.stateLiveData.value != null }
        assertFalse((vm.stateLiveData.value as LoadingState).isRefresh)
    }
}
