/*
 * Shows a fixed two-step how-to list. It picks the Facebook or the Instagram steps from the launch
 * extra, hands them to the list adapter, and lets the back button close the screen.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsavel.videodownload.mvvm.model.bean.InstructionsDataBean
import com.obsavel.videodownload.mvvm.ui.adapter.InstructionsAdapter
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** How to download: the steps for the story source in extra "type" (1 Instagram, 2 Facebook); the start's open-screen ad skips it. */
class InstructionsDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instructions_detail)
        // Only the value 2 selects Facebook. A missing extra defaults to 1, and any other value,
        // such as 3, also gets the Instagram steps.
        val steps = if (intent.getIntExtra("type", 1) == 2) {
            mutableListOf(
                InstructionsDataBean(R.drawable.ic_player_fb, 0, getString(R.string.instructions_fb_title_1), getString(R.string.instructions_fb_content_1), 0),
                InstructionsDataBean(R.drawable.ic_player_download, 0, getString(R.string.instructions_fb_title_2), getString(R.string.instructions_fb_content_2), 0)
            )
        } else {
            mutableListOf(
                InstructionsDataBean(R.drawable.ic_player_ins, 0, getString(R.string.instructions_ins_title_1), getString(R.string.instructions_ins_content_1), 0),
                InstructionsDataBean(R.drawable.ic_player_download, 0, getString(R.string.instructions_ins_title_2), getString(R.string.instructions_ins_content_2), 0)
            )
        }
        // A vertical list with one row per step, in list order.
        findViewById<RecyclerView>(R.id.rvInstructions).apply {
            layoutManager = LinearLayoutManager(this@InstructionsDetailActivity)
            adapter = InstructionsAdapter(steps)
        }
        findViewById<android.view.View>(R.id.ivBack).setOnClickListener { finish() }
    }
}
