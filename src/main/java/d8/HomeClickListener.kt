/*
 * Handles the story page header's clicks by id, and every action needs the hosting activity, so a
 * click after the fragment has detached does nothing. Search is pushed over the whole content as a
 * back-stack fragment. The source choice is a dialog whose rows and buttons each get their own
 * handler. The sort choice is saved to preferences, copied into both tab fragments, and then
 * announced on the event bus.
 */
package d8

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import dialog.ActivityDialogClickHandler
import dialog.ChooseDialog
import dialog.DialogClickHandler
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.mvvm.ui.fragment.FollowingFragment
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment
import com.obsavel.videodownload.mvvm.ui.fragment.HomeStoryFragment
import com.obsavel.videodownload.mvvm.ui.fragment.SearchFragment
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus

/**
 * The story page's header: 0 opens search, 2 the story-source choice, 4 the settings drawer, 5 (the avatar) the own profile, 3 the sort order ("story_sort_type": 0 as listed,
 * 1 newest story first; both tabs reload with it).
 */
class HomeClickListener(private val id: Int, private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val host = fragment.activity ?: return
        when (id) {
            // The fragment is added over android.R.id.content rather than replacing it, so Back
            // returns to the page as it was.
            0 -> host.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SearchFragment()).addToBackStack(null).commit()
            // A tap outside does not close the dialog, so it ends through OK or Cancel.
            2 -> ChooseDialog(host, R.layout.dialog_guide_choose_story).let {
                it.setCanceledOnTouchOutside(false)
                // The Instagram row starts selected when story_type is 1, which is also the value
                // used when it is unset.
                it.findViewById<TextView>(R.id.tvGuideChooseStoryIns).isSelected =
                    host.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("story_type", 1) == 1
                it.findViewById<View>(R.id.rlGuideChooseStoryIns).setOnClickListener(DialogClickHandler(it, 3))
                it.findViewById<View>(R.id.rlGuideChooseStoryFb).setOnClickListener(DialogClickHandler(it, 0))
                it.findViewById<View>(R.id.tvGuideChooseStoryOk).setOnClickListener(ActivityDialogClickHandler(host, it, 0))
                it.findViewById<View>(R.id.tvGuideChooseStoryCancel).setOnClickListener(ActivityDialogClickHandler(host, it, 1))
                it.show()
            }
            // Only a MainActivity host has the drawer; any other host ignores the tap.
            4 -> (host as? MainActivity)?.gotoSettings()
            // Does nothing until the fragment's user has loaded.
            5 -> fragment.user?.let { openUserDetail(host, it) }
            3 -> {
                val prefs = host.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                AlertDialog.Builder(host)
                    .setSingleChoiceItems(R.array.story_sort_types, prefs.getInt("story_sort_type", 0)) { dialog, which ->
                        prefs.edit().putInt("story_sort_type", which).apply()
                        // Each tab receives the new order before the refresh event is posted, so
                        // its reload uses it.
                        for (page in fragment.fragments) {
                            if (page is FollowingFragment) page.sortType = which
                            if (page is HomeStoryFragment) page.sortType = which
                        }
                        EventBus.getDefault().post(MyEvent(MyEvent.STORY_REFRESH))
                        // The dialog is dismissed here because picking a row does not close it on
                        // its own.
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }
}
