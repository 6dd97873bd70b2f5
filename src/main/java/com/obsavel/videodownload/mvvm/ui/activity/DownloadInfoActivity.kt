/*
 * Runs the downloads screen's top bar and talks to the list only through EventBus. onCreate
 * registers for events, wires the choose, all and delete buttons to post events, and adds the list
 * fragment once, with the launch extras copied into its arguments. Incoming events decide whether
 * the bar shows and what the selected count reads. showSelect switches select mode and the bar's
 * buttons together.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadInfoFragment
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The downloads screen: hosts DownloadInfoFragment with the extras tabPos (0 in progress, 1 history) and isShowH5Game.
 * While the history shows, its bar selects rows (10007), selects all or none (10009), deletes them (10010) and shows
 * how many are selected (10008).
 */
class DownloadInfoActivity : BaseActivity() {
    /**
     * A plain field, so every new instance, including one recreated after rotation, starts outside
     * select mode.
     */
    private var selecting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_info)
        // Registered here and unregistered in onDestroy, so events reach this screen for its whole
        // life, also while it is stopped.
        EventBus.getDefault().register(this)
        // Each tap switches select mode, on and then off.
        findViewById<View>(R.id.tvDownloadInfoChoose).setOnClickListener { showSelect(!selecting) }
        findViewById<View>(R.id.tvDownloadInfoAll).setOnClickListener { EventBus.getDefault().post(MyEvent(MyEvent.CLICK_ALL)) }
        findViewById<View>(R.id.tvDownloadInfoDel).setOnClickListener { EventBus.getDefault().post(MyEvent(MyEvent.CLICK_DEL)) }
        // The count starts at zero until the first count event arrives.
        findViewById<TextView>(R.id.tvDownloadInfoNum).text = getString(R.string.str_selected_num, 0)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it itself, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            val fragment = DownloadInfoFragment().apply {
                arguments = Bundle().apply {
                    // Missing extras give tab 0 and false, which is the case when the screen is
                    // launched through startDownloadInfo.
                    putInt("tabPos", intent.getIntExtra("tabPos", 0))
                    putBoolean("isShowH5Game", intent.getBooleanExtra("isShowH5Game", false))
                }
            }
            supportFragmentManager.beginTransaction().add(R.id.flDownloadInfo, fragment).commit()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** Select mode shows the rows' check boxes, select all and delete; leaving it clears the selection (10011). */
    private fun showSelect(show: Boolean) {
        selecting = show
        EventBus.getDefault().post(MyEvent(MyEvent.CHOOSE_DEL_OPEN, Bundle().apply { putBoolean("isShow", show) }))
        if (!show) EventBus.getDefault().post(MyEvent(MyEvent.DEL_ALL_SUCCESS))
        findViewById<TextView>(R.id.tvDownloadInfoChoose).setText(if (show) R.string.str_cancel else R.string.str_select)
        val visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tvDownloadInfoAll).visibility = visibility
        findViewById<View>(R.id.tvDownloadInfoDel).visibility = visibility
        findViewById<View>(R.id.tvDownloadInfoNum).visibility = visibility
    }

    /** The bar shows while the history tab shows (10025 tabPos 1), with the number of selected rows (10008 num). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if (event.tag == MyEvent.DOWNLOAD_INFO_CHANGE) {
            // A null bundle or a missing tabPos counts as not 1, so the bar hides.
            findViewById<View>(R.id.llDownloadInfoEdit).visibility = if (event.bundle?.getInt("tabPos") == 1) View.VISIBLE else View.GONE
        } else if (event.tag == MyEvent.CHOOSE_NUM) {
            // A null bundle shows a count of 0.
            findViewById<TextView>(R.id.tvDownloadInfoNum).text = getString(R.string.str_selected_num, event.bundle?.getInt("num") ?: 0)
        }
    }

    companion object {
        @JvmStatic
        fun startDownloadInfo(activity: Activity?) {
            // A null activity starts nothing, and the intent carries no extras.
            activity?.startActivity(Intent(activity, DownloadInfoActivity::class.java))
        }
    }
}
