package dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel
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

    fun confirm(activity: Activity, text: Int, onYes: () -> Unit): Dialog =
        message(activity, activity.getString(text), R.string.str_yes, true, onYes)

    /** The disclaimer; accepting it is remembered ("disclaimer_is_show"). */
    @JvmStatic
    fun showDisclaimerDialog(activity: Activity, onAccept: () -> Unit): Dialog = confirm(activity, R.string.str_disclaimer_content) {
        activity.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit().putBoolean("disclaimer_is_show", true).apply()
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
        val current = activity.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("max_download_task", 3)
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
    fun dismissDialog(context: Context?, dialog: Dialog?) {
        if (dialog != null && dialog.isShowing && !(context is Activity && context.isFinishing)) dialog.dismiss()
    }

    /** The link tab's float advert (1 = on); remote settings, off until set. */
    @JvmField
    var floatAdState = 0

    /** A spinner with [text]; [old] is closed first. */
    @JvmStatic
    fun showLoadingDialog(activity: Activity?, text: String?, old: Dialog?): Dialog? {
        dismissDialog(activity, old)
        if (activity == null || activity.isFinishing) return null
        val dialog = ChooseDialog(activity, R.layout.dialog_loading)
        dialog.findViewById<TextView>(R.id.tvLoading).text = text
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    private fun message(context: Context, text: String, yes: Int, no: Boolean, onYes: () -> Unit): Dialog {
        val dialog = ChooseDialog(context, R.layout.dialog_choose)
        dialog.findViewById<TextView>(R.id.tvTitle).text = text
        dialog.findViewById<TextView>(R.id.tvYes).setText(yes)
        val tvNo = dialog.findViewById<TextView>(R.id.tvNo)
        if (no) tvNo.setOnClickListener { dialog.dismiss() } else tvNo.visibility = View.GONE
        dialog.findViewById<TextView>(R.id.tvYes).setOnClickListener {
            dialog.dismiss()
            onYes()
        }
        dialog.show()
        return dialog
    }

    /** "Parsing failed, try again?": Retry runs [onRetry]; [old] is closed first. */
    @JvmStatic
    fun showRetryDialog(context: Context, onRetry: () -> Unit, old: Dialog?): Dialog? {
        dismissDialog(context, old)
        if (context is Activity && context.isFinishing) return null
        return message(context, context.getString(R.string.str_retry_content), R.string.str_retry, true, onRetry)
    }

    /** "No network connection": Retry runs [onRetry]; [old] is closed first. */
    @JvmStatic
    fun showNetworkDialog(context: Context?, onRetry: () -> Unit, old: Dialog?): Dialog? {
        dismissDialog(context, old)
        if (context == null || (context is Activity && context.isFinishing)) return null
        return message(context, context.getString(R.string.str_network_retry), R.string.str_retry, true, onRetry)
    }

    /** "Facebook cannot be reached": Retry runs [onRetry], a cancel runs [onCancel]. */
    @JvmStatic
    fun showNoFacebookDialog(context: Context?, onCancel: () -> Unit, onRetry: () -> Unit): Dialog? {
        if (context == null || (context is Activity && context.isFinishing)) return null
        return message(context, context.getString(R.string.str_no_facebook), R.string.str_retry, true, onRetry)
            .apply {
                setOnCancelListener { onCancel() }
                findViewById<TextView>(R.id.tvNo).setOnClickListener { cancel() }
            }
    }

    /** [text] with an OK button that runs [onOk]. */
    @JvmStatic
    fun showMessageDialog(context: Context, text: String, onOk: () -> Unit): Dialog? {
        if (context is Activity && context.isFinishing) return null
        return message(context, text, R.string.str_ok, false, onOk)
    }

    /** The video-or-cover chooser of a video post; its download button gives (video checked, cover checked). */
    @JvmStatic
    fun showChooseDialog(activity: Activity?, onDownload: (Boolean, Boolean) -> Unit): ChooseDialog? {
        if (activity == null || activity.isFinishing) return null
        val dialog = ChooseDialog(activity, R.layout.dialog_choose_cover)
        val video = dialog.findViewById<CheckBox>(R.id.cbChooseVideo)
        val cover = dialog.findViewById<CheckBox>(R.id.cbChooseCover)
        dialog.findViewById<View>(R.id.llChooseVideo).setOnClickListener { video.toggle() }
        dialog.findViewById<View>(R.id.llChooseCover).setOnClickListener { cover.toggle() }
        dialog.findViewById<View>(R.id.llChooseCoverDownload).setOnClickListener {
            dialog.dismiss()
            onDownload(video.isChecked, cover.isChecked)
        }
        dialog.show()
        return dialog
    }

    /** A Facebook video's download choice: HD or SD (else [src]); the chosen address goes to [onDownload]. */
    @JvmStatic
    fun showDownloadDialog(context: Context?, viewModel: DownloadDialogViewModel, src: String?, result: FacebookUrlBean, onDownload: (String) -> Unit): Dialog? {
        if (context == null || (context is Activity && context.isFinishing)) return null
        val dialog = ChooseDialog(context, R.layout.dialog_facebook_download)
        Glide.with(context).load(result.videoThumbUrl).into(dialog.findViewById<ImageView>(R.id.ivFbDownloadThumb))
        dialog.findViewById<TextView>(R.id.tvFbDownloadTitle).text = result.description
        for ((id, url) in listOf(R.id.tvFbDownloadHd to (result.hd_src ?: src), R.id.tvFbDownloadSd to result.sd_src)) {
            val view = dialog.findViewById<View>(id)
            if (url.isNullOrEmpty()) view.visibility = View.GONE
            else view.setOnClickListener {
                dialog.dismiss()
                onDownload(url)
            }
        }
        dialog.show()
        return dialog
    }
}
