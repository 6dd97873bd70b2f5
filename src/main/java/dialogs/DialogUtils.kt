package dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import dialog.ChooseDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsavel.videodownload.mvvm.model.bean.MaxDownloadTaskBean
import com.obsavel.videodownload.mvvm.ui.adapter.MaxDownloadTaskAdapter
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import androidx.fragment.app.Fragment
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment

object DialogUtils {
    /** The game offer on the downloads screen (1 = on) and its page; remote settings, off until set. */
    @JvmField
    var h5GameSwitch = 0

    @JvmField
    var h5GameUrl = ""

    /** The store that installed the app ("" when installed by other means). */
    @JvmStatic
    fun getRequestChannel(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName) ?: ""

    /** A media-library page: 0 all, 1 videos, 2 images, 3 audio. */
    @JvmStatic
    fun createFragment(mediaType: Int): Fragment =
        PlayerFragment().apply { arguments = Bundle().apply { putInt("mediaType", mediaType) } }

    /** The ad page offered from the link tab's menu (1 = on) and its address; remote settings, off until set. */
    @JvmField
    var h5AdSwitch = 0

    @JvmField
    var h5AdUrl = ""

    @JvmStatic
    fun openH5Link(activity: Activity, url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun confirm(activity: Activity, text: Int, onYes: () -> Unit): Dialog {
        val dialog = ChooseDialog(activity, R.layout.dialog_choose)
        dialog.findViewById<TextView>(R.id.tvTitle).setText(text)
        dialog.findViewById<TextView>(R.id.tvNo).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.tvYes).setOnClickListener {
            dialog.dismiss()
            onYes()
        }
        dialog.show()
        return dialog
    }

    /** The disclaimer; accepting it is remembered ("disclaimer_is_show"). */
    @JvmStatic
    fun showDisclaimerDialog(activity: Activity, onAccept: () -> Unit): Dialog = confirm(activity, R.string.str_disclaimer_content) {
        activity.getSharedPreferences("video_download_info", 0).edit().putBoolean("disclaimer_is_show", true).apply()
        onAccept()
    }

    /** Asks for a rating; yes opens the app's store page. */
    @JvmStatic
    fun showRateUsDialog(activity: Activity, fromDownload: Boolean): Dialog = confirm(activity, R.string.str_rate_us_content) {
        openH5Link(activity, "market://details?id=" + activity.packageName)
    }

    /** Chooses how many downloads run at once ("max_download_task"; the rows above 3 are for VIP users). */
    @JvmStatic
    fun showMaxDownloadDialog(activity: Activity) {
        val current = activity.getSharedPreferences("video_download_info", 0).getInt("max_download_task", 3)
        val dialog = ChooseDialog(activity, R.layout.dialog_setting_max_task)
        val list = dialog.findViewById<RecyclerView>(R.id.rvMaxTask)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = MaxDownloadTaskAdapter(ArrayList((1..5).map { MaxDownloadTaskBean(it, it > 3, it == current) }))
        dialog.show()
    }

    /** Why the story pages ask for a login; yes runs [onYes]. */
    @JvmStatic
    fun showLoginTipDialog(context: Context?, onYes: () -> Unit, dialog: Dialog?): Dialog? {
        dialog?.dismiss()
        return (context as? Activity)?.let { confirm(it, R.string.str_login_tip, onYes) }
    }

    @JvmStatic
    fun dismissDialog(activity: Activity, dialog: Dialog?) {
        if (dialog != null && dialog.isShowing && !activity.isFinishing) dialog.dismiss()
    }
}
