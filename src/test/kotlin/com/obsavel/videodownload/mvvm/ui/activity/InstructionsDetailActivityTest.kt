package com.obsavel.videodownload.mvvm.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsavel.videodownload.app.ForInsApplication
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Assert.assertEquals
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
    fun theStepsOfTheStorySourceAreShownWithTheAdSlotWaiting() {
        val intent = Intent(RuntimeEnvironment.getApplication(), InstructionsDetailActivity::class.java)
            .putExtra("type", 2).putExtra("fromSplash", false)
        val screen = Robolectric.buildActivity(InstructionsDetailActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvInstructions)
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(screen.getString(R.string.instructions_fb_title_1), row.findViewById<TextView>(R.id.tvItemHowImageTitle).text)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.rlAdSkeleton).visibility)
    }
}
