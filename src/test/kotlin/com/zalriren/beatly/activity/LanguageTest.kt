/*
 * Checks that picking a language saves it, changes the default locale, clears cached material
 * lists and restarts the start page in a fresh task. The list is given a tall layout so that every
 * row needed has a view holder before the taps.
 */
package com.zalriren.beatly.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.AppPreferences
import tools.Screens
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun choosingALanguageAppliesItDropsTheCachedListsAndRestartsTheStartPage() {
        // A cached list under one material_cache key, which the language change must remove.
        AppPreferences.INSTANCE.putString("material_cache_3", "[]")
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = activity.binding.rvLanguage
        // A height of 5000 makes sure row 6 is laid out and can be found.
        list.measure(0, 0); list.layout(0, 0, 720, 5000)
        shadowOf(Looper.getMainLooper()).idle()
        // The adapter holds 37 language rows.
        assertEquals(37, activity.adapter.itemCount)
        val followRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        // With nothing stored under app_language, row 0 shows the selected mark.
        assertEquals(View.VISIBLE, followRow.findViewById<View>(music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R.id.ivSelected).visibility)

        // Row 6 is German, stored as de-DE and applied as Locale.GERMANY.
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        assertEquals("de-DE", AppPreferences.INSTANCE.getString("app_language", ""))
        assertEquals(Locale.GERMANY, Locale.getDefault())
        assertEquals(null, AppPreferences.INSTANCE.getString("material_cache_3", null))
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(StartPageActivity::class.java.name, restart.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK restarts the start page with the old screens removed, so they
        // do not keep the old language.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

    }
}
