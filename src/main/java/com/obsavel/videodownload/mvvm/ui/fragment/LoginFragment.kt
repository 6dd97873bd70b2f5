/*
 * Shows the login landing page. Once the host activity exists, it styles the underlined links and
 * the bold tip label, then sends every click through one onClick keyed by view id. The main button
 * opens a story-source choice dialog whose rows and OK/Cancel buttons get handlers built from the
 * dialog and the host activity. The tip link opens a login tip dialog, the privacy link opens a
 * web page, and the settings button toggles MainActivity's drawer. The binding exists only between
 * onCreateView and onDestroyView, so every view access is a null-safe call.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dialogs.DialogUtils
import com.obsavel.videodownload.ad.BaseAdFragment
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity
import obtera.ins.fb.twitter.videodownloader.databinding.FragmentLoginBinding
import callback.FragmentCallback
import dialog.ActivityDialogClickHandler
import dialog.DialogClickHandler
import dialog.ChooseDialog
import popup.PopupHolder
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import analytics.Analytics

/**
 * 登录页面
 */
class LoginFragment : BaseAdFragment(), View.OnClickListener {

    /**
     * Null before onCreateView and after onDestroyView, which is why each use goes through ?.
     */
    private var binding: FragmentLoginBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the loginWithCookie flag that MainContainerFragment puts into the arguments, with
        // true when the key is absent.
        arguments?.apply {
            getBoolean("loginWithCookie", true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Listeners are set here, after onCreateView has filled the binding; this fragment is the
     * single listener for all four views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.clLoginBtn?.setOnClickListener(this)
        binding?.tvPrivacy?.setOnClickListener(this)
        binding?.ivLoginTip?.setOnClickListener(this)
        binding?.ibHomeSetting?.setOnClickListener(this)
        val tvLoginBar = SpannableString(resources.getString(R.string.home_login1))
        // The span runs from 0 to the full length, so the whole string is underlined;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end from being underlined.
        tvLoginBar.setSpan(UnderlineSpan(), 0, tvLoginBar.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.ivLoginTip?.text = tvLoginBar
        val tvPrivacy = SpannableString(resources.getString(R.string.str_navigation_privacy))
        tvPrivacy.setSpan(UnderlineSpan(), 0, tvPrivacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.tvPrivacy?.text = tvPrivacy
        // Joins the localized login word and the fixed platform name with no separator between
        // them.
        binding?.tvBtn1?.text=resources.getString(R.string.str_login)+"INSTAGRAM"
        val strDescIns = resources.getString(R.string.home_login4)
        val strDescInsIndex = strDescIns.indexOf(":")
        // Bolds only the label before the first colon: for "Step: open" the index is 4, so "Step"
        // turns bold. With no colon (-1) or a colon at position 0, tvTip4 keeps its layout text.
        if (strDescInsIndex > 0) {
            val spannedDescIns = SpannableString(strDescIns)
            val styleSpan = StyleSpan(Typeface.BOLD)
            spannedDescIns.setSpan(
                styleSpan, 0, strDescInsIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding?.tvTip4?.text = spannedDescIns
        }
    }

    /**
     * A null view gives a null id, which matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The safe cast means the click does nothing when the host is not MainActivity.
            R.id.ibHomeSetting -> {
                (activity as? MainActivity)?.toggleDrawer()
            }
            R.id.cl_login_btn -> {
                Analytics.getInstance(context).logEvent("LOG_IN_CLICK_INS", "登录页点击INS登录")

                // The dialog is built only while attached to an activity. The Instagram entry
                // starts selected, and a tap outside does not dismiss it. Each row and button gets
                // its own handler, told apart by the integer passed with it.
                activity?.let { host ->
                    ChooseDialog(host, R.layout.dialog_guide_choose_story).let {
                        it.setCanceledOnTouchOutside(false)
                        it.findViewById<TextView>(R.id.tvGuideChooseStoryIns).isSelected = true
                        it.findViewById<View>(R.id.rlGuideChooseStoryIns)
                            .setOnClickListener(DialogClickHandler(it, 3))
                        it.findViewById<View>(R.id.rlGuideChooseStoryFb)
                            .setOnClickListener(DialogClickHandler(it, 0))
                        it.findViewById<View>(R.id.tvGuideChooseStoryOk)
                            .setOnClickListener(ActivityDialogClickHandler(host, it, 0))
                        it.findViewById<View>(R.id.tvGuideChooseStoryCancel)
                            .setOnClickListener(ActivityDialogClickHandler(host, it, 1))
                        Analytics.getInstance(host)
                            .logEvent("story页社交媒体选择弹窗弹出", "story页社交媒体选择弹窗弹出")
                        it.show()
                    }
                }


            }
            R.id.iv_login_tip -> {
                DialogUtils.showLoginTipDialog(context, FragmentCallback(this, 9), null)
            }
            R.id.tv_privacy -> {
                PopupHolder.openWebPage(
                    context,
                    "https://cdn.example/privacy/ins_downloader_privacy_policy.html",
                    getResources().getString(R.string.str_navigation_privacy)
                )
            }
        }
    }

}
