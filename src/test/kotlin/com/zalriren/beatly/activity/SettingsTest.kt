package com.zalriren.beatly.activity

import android.view.View
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    private fun row(main: MainActivity, position: Int): View {
        val list = main.binding.rvSetting
        list.measure(0, 0); list.layout(0, 0, 720, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R.id.layoutItem)!!
    }

    @Test
    fun mainScreenEntriesAndSettingRowsOpenTheirScreensAndSubscriptionsFollowTheRemoteSwitch() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.ivSearch.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.binding.ivStudio.performClick()
        assertEquals(WorksActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.binding.ivSetting.performClick()
        assertEquals(View.VISIBLE, main.binding.llSetting.visibility)
        assertEquals(4, main.binding.rvSettingVip.adapter!!.itemCount)

        row(main, 1).performClick()
        assertEquals(LanguageActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        row(main, 4).performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Without a remote configuration the switch reads as on: the store's subscription page opens.
        row(main, 0).performClick()
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(main).nextStartedActivity.dataString)
    }
}
