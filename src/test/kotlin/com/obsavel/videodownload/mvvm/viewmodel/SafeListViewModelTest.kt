/*
 * Puts two files in a "safe" folder under filesDir and checks that SafeListViewModel.loadSafeList
 * lists them newest first as BaseTaskEntity rows carrying each file's size. The result is posted
 * asynchronously, so the test waits for it.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import com.obsavel.videodownload.app.ForInsApplication
import h7.BaseTaskEntity
import org.junit.Assert.assertEquals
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
class SafeListViewModelTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun loadSafeListListsTheSafeBoxNewestFirst() {
        val safe = File(RuntimeEnvironment.getApplication().filesDir, "safe").apply { mkdirs() }
        // The modification times are set explicitly: new.jpg at 2,000,000 ms is newer than old.mp4
        // at 1,000,000 ms, which fixes the expected order.
        File(safe, "old.mp4").apply { writeBytes(ByteArray(3)); setLastModified(1_000_000) }
        File(safe, "new.jpg").apply { writeBytes(ByteArray(4)); setLastModified(2_000_000) }

        val vm = SafeListViewModel()
        vm.loadSafeList()
        LocalHttp.idleUntil { vm.safeList.value != null }

        @Suppress("UNCHECKED_CAST")
        val list = vm.safeList.value as List<BaseTaskEntity>
        assertEquals(listOf("new.jpg", "old.mp4"), list.map { File(it.filePath).name })
        // totalLength is the file size: new.jpg was written with 4 bytes.
        assertEquals(4L, list[0].totalLength)
    }
}
