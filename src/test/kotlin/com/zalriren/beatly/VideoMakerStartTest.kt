/*
 * Checks what the application sets up at process start, namely the shared application reference,
 * screen width, work directory and data-source key, and that the launcher then shows the start
 * page with a title. The asserts read global singletons that the application fills before any
 * activity runs.
 */
package com.zalriren.beatly

import android.os.Looper
import app.editor.EditorEngine
import bitmap.BitmapLoader
import com.zalriren.BaseApplication
import com.zalriren.beatly.activity.StartPageActivity
import datasource.DataSourceHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tools.Screens
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoMakerStartTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun startsFromItsApplicationAndShowsTheStartPage() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is VideoEditorApplication)
        // The base class's static reference must point at the running application.
        assertSame(app, BaseApplication.companion.application)
        assertEquals(720, EditorEngine.instance.screenWidth)
        assertTrue(File(BitmapLoader.workDir).isDirectory)
        // The data source is keyed by the package name.
        assertEquals(app.packageName, DataSourceHolder.instance.key)

        val activity = Screens.startLauncher()
        // Runs posted work so the start page finishes binding before its views are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity is StartPageActivity)
        assertNotNull((activity as StartPageActivity).binding.tvAppName.text)
    }
}
