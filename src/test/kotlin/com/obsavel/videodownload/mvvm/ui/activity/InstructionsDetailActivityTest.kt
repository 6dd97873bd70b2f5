/*
 * Opens the instructions screen with type 2 and fromSplash false, and checks that its list shows
 * two rows. The first row must show a step title and a native ad bound in its ad slot. The
 * analytics events are cleared first, so the final check covers events logged while this screen
 * showed the ad, including the paid-value events.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsavel.videodownload.app.ForInsApplication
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
import tools.Screens

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class InstructionsDetailActivityTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun theStepsOfTheStorySourceAreShownWithTheirNativeAdWhosePaidValueIsReported() {
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), InstructionsDetailActivity::class.java)
            .putExtra("type", 2).putExtra("fromSplash", false)
        val screen = Robolectric.buildActivity(InstructionsDetailActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvInstructions)
        // measure(0, 0) passes unspecified specs for both sides, and layout then fixes a 720 by
        // 1280 box so the adapter binds its first row.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        // Type 2 gives exactly two items.
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(screen.getString(R.string.instructions_fb_title_1), row.findViewById<TextView>(R.id.tvItemHowImageTitle).text)
        // The "new_user_ad" native ad (the shipped unit) in the ad slot: title, text and call to action.
        val unit = "ca-app-pub-3940256099942544/2247696110"
        assertEquals(unit, row.findViewById<TextView>(R.id.tv_ad_title).text.toString())
        // The description is 'Ad of unit ' followed by the unit, so the title and the description
        // both come from the unit string.
        assertEquals("Ad of unit $unit", row.findViewById<TextView>(R.id.tv_ad_description).text.toString())
        assertEquals("Install", row.findViewById<TextView>(R.id.btn_install).text.toString())
        val events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events
        // containsAll still passes when other events were logged as well.
        assertTrue(events.containsAll(listOf("Ad_Impression_Revenue", "a_用户综合价值", "remote_用户综合价值")))
    }
}
