/*
 * Hosts a WebView that loads the home page named by the fb_home_url string resource and lets page
 * JavaScript call into a JsBridge, with pull-to-refresh reloading the current page. All setup
 * happens in onActivityCreated, where the bridge, the settings and the FacebookWebViewClient are
 * attached before the first loadUrl. Results posted to the FacebookViewModel's videos are kept in
 * urlBean and close any dialog held in the public dialog field. Two buttons open the story-image
 * screen or the host MainActivity's settings.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings

import androidx.fragment.app.viewModels

import browser.FacebookWebViewClient

import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.videodownload.base.BaseStoragePermissionFragment
import com.obsavel.videodownload.mvvm.ui.activity.FacebookStoryImageActivity
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel
import com.obsavel.videodownload.mvvm.viewmodel.FacebookViewModel

import obtera.ins.fb.twitter.videodownloader.databinding.FragmentFacebookBinding

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

import support.JsBridge

class FacebookFragment : BaseStoragePermissionFragment() {
    private val TAG = "FacebookFragment"

    var binding: FragmentFacebookBinding? = null

    private var urlBean: FacebookUrlBean? = null

    private val homeUrl by lazy { getString(R.string.fb_home_url) }
    private var isLoaded = false
    private val facebookViewModel: FacebookViewModel by viewModels()
    /**
     * Scoped to the host activity, so it is shared with other fragments of the same activity
     * rather than owned by this one.
     */
    private val dialogViewModel: DownloadDialogViewModel by viewModels({ requireActivity() })
    var dialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFacebookBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.srlFacebookFragment?.setColorSchemeResources(music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R.color.color_theme)
        binding?.srlFacebookFragment?.setOnRefreshListener { binding?.webViewFacebookFragment?.reload() }
        binding?.llHomeChooseStory?.setOnClickListener {
            startActivity(Intent(activity, FacebookStoryImageActivity::class.java))
        }
        // The cast expects the host to be a MainActivity; when the fragment has no activity the
        // click does nothing.
        binding?.ibHomeSetting?.setOnClickListener {
            (activity as MainActivity?)?.gotoSettings()
        }
        facebookViewModel.videos.observe(viewLifecycleOwner) {
            dialog?.dismiss()
            urlBean = it
        }
        // Page scripts see the bridge as the global object FBDownloader; calls only work because
        // JavaScript is enabled below before the page loads.
        binding?.webViewFacebookFragment?.addJavascriptInterface(JsBridge(this), "FBDownloader")

        binding?.webViewFacebookFragment?.settings?.apply {
            javaScriptEnabled = true                    // 开启javaScript选项
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)                        // 设置支持缩放
            builtInZoomControls = true
            displayZoomControls = false
            // Uses cached copies whenever they exist, even expired ones, and only goes to the
            // network otherwise.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            allowFileAccess = false
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"//設置編碼格式
            // A desktop Chrome user agent, so pages are requested as from a desktop browser rather
            // than a mobile one.
            userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.122 Safari/537.36"
        }

        binding?.webViewFacebookFragment?.webViewClient = FacebookWebViewClient(this, 6)
        binding?.webViewFacebookFragment?.loadUrl(homeUrl)
    }



    override fun onDestroyView() {
        // Dismisses a dialog left open only while the fragment still has an activity.
        dialog?.run {
            if (activity != null)
                dismiss()
        }
        binding = null
        super.onDestroyView()
    }
}
