/*
 * Checks PlayerViewModel.buildPlayerList, which turns VideoFileData rows into list rows, and
 * playVideo, which fills in a missing duration. With the argument set 0, 1, 1 the list gets a
 * type-2 row with a null path before each run of equal date strings, and type-1 rows for the
 * files. With 1, 0, 1 it gets only the files. Either way, a file whose path is blank is dropped.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.media.MediaMetadataRetriever
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.ui.adapter.PlayerAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import tools.LocalHttp
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    private fun file(path: String?, date: String) = VideoFileData().apply { this.path = path; this.date = date; type = "video/mp4" }

    @Test
    fun theListGetsADateRowBeforeEachDayAndDropsFilesWithoutAPath() {
        // Four files: the first three share one date string and the fourth has another. The third
        // has the blank path " ".
        val files = mutableListOf(file("/a.mp4", "2026-12-15"), file("/b.mp4", "2026-12-15"), file(" ", "2026-12-15"), file("/c.mp4", "2026-12-14"))
        val rows = PlayerViewModel.buildPlayerList(PlayerViewModel(), files, 0, 1, 1)
        // Two headers for two dates give 2, 1, 1, 2, 1, with the blank-path file gone.
        assertEquals(listOf(2, 1, 1, 2, 1), rows.map { it.itemType })
        assertEquals(listOf(null, "/a.mp4", "/b.mp4", null, "/c.mp4"), rows.map { it.path })

        val flat = PlayerViewModel.buildPlayerList(PlayerViewModel(), files, 1, 0, 1)
        assertEquals(listOf("/a.mp4", "/b.mp4", "/c.mp4"), flat.map { it.path })
    }

    @Test
    fun playVideoReadsTheDurationOfARowWithoutOne() {
        // Registers a duration of 61000 ms for the path, so the retriever in playVideo reads it
        // while data.duration is still 0.
        ShadowMediaMetadataRetriever.addMetadata("/v.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "61000")
        val data = file("/v.mp4", "2026-12-15")
        val vm = PlayerViewModel()
        vm.playVideo(data, "/v.mp4", PlayerAdapter(mutableListOf(data)), 0)
        LocalHttp.idleUntil { data.duration != 0L }
        assertEquals(61000L, data.duration)
    }
}
