package com.zalriren.beatly.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.sysalor.datasource.tempo.bean.MaterialAuthor
import com.sysalor.datasource.tempo.bean.MaterialListItem
import com.zalriren.beatly.fragment.MaterialFragment
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class TemplateCreatorTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun creatorPageShowsTheAuthorFadesItsHeaderAndFollowOpensTheMainPage() {
        val author = MaterialAuthor(42, "yt", "Ann", "https://example.org/ann", null, null)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        TemplateCreatorActivity.Companion.start(caller, author)
        val creator = Robolectric.buildActivity(TemplateCreatorActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = creator.getBinding()
        assertEquals("Ann", binding.tvCreatorName.text.toString())
        assertEquals("Creator ID: 42", binding.tvCreatorId.text.toString())
        val hosted = creator.supportFragmentManager.findFragmentById(R.id.fl_container) as MaterialFragment
        assertEquals(author, hosted.requireArguments().getParcelable<MaterialAuthor>("author"))

        binding.appBarLayout.setExpanded(false, false)
        binding.root.requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0f, binding.layoutHeader.alpha, 0.01f)

        binding.btnFollow.performClick()
        val follow = shadowOf(creator).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, follow.action)
        assertEquals(Uri.parse("https://example.org/ann"), follow.data)
    }

    @Test
    fun thePreviewShowsTheAuthorWhoseTapOpensTheCreatorPage() {
        val item = Gson().fromJson("""{"id":7,"material_name":"T7","material_author":{"material_creater_id":11,"creater_name":"Bo"}}""",
            MaterialListItem::class.java)
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java,
            Intent().putParcelableArrayListExtra("materialListItems", arrayListOf(item))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = (preview.binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        val name = page.findViewById<TextView>(R.id.tvAuthor)
        assertEquals("Bo", name.text.toString())
        name.performClick()
        val creator = Robolectric.buildActivity(TemplateCreatorActivity::class.java, shadowOf(preview).nextStartedActivity).setup().get()
        assertEquals("Bo", creator.getBinding().tvCreatorName.text.toString())
    }
}
