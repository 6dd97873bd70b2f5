/*
 * Checks the language picker. On the first launch the picker starts, a pick starts MainActivity,
 * and the next launch goes straight to MainActivity. The second test picks the third of three rows
 * and expects the picker to finish. The next SplashActivity must then use zh-TW as its first
 * locale.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.obsavel.videodownload.app.ForInsApplication
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tools.Screens
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class LanguageActivityTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun theFirstStartShowsThePickerThenTheMainScreenAndTheNextStartGoesStraightThere() {
        val first = shadowOf(Screens.startLauncher("com.obsavel.")).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, first.component!!.className)
        val picker = Robolectric.buildActivity(LanguageActivity::class.java, first).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rvLanguage)
        // The list is laid out so the adapter has bound row views that can be clicked.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(picker).nextStartedActivity.component!!.className)
        // A later launch starts MainActivity at once, so the pick must have been stored between
        // the two launches.
        val second = shadowOf(Screens.startLauncher("com.obsavel.")).nextStartedActivity
        assertEquals(MainActivity::class.java.name, second.component!!.className)
    }

    @Test
    fun thePickedLanguageIsTheLanguageOfTheNextScreens() {
        val picker = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rvLanguage)
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        assertEquals(3, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(picker.isFinishing)

        val next = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The picked language applies to a screen created afterwards, through its resources' first
        // locale.
        assertEquals(Locale("zh", "TW"), next.resources.configuration.locales[0])
    }
}
