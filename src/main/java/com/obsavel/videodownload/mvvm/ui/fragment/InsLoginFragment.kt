package com.obsavel.videodownload.mvvm.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.obsavel.videodownload.ad.BaseAdFragment
import obtera.ins.fb.twitter.videodownloader.databinding.FragmentInsLoginBinding
import analytics.Analytics
import com.obsavel.maincomponent.event.MyEvent
import org.greenrobot.eventbus.EventBus
import prefs.PrefUtils

/**
 * Hosts a WebView on the Instagram login page. Before loading, it reads the cookies held for
 * m.facebook.com, clears the whole cookie store, and writes back only those it read.
 */
class InsLoginFragment : BaseAdFragment() {

    private var binding: FragmentInsLoginBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInsLoginBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the view. Every later binding?. call then does
        // nothing.
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.webView?.let {
            val webSettings = it.settings
            // 2、是否允许javascript执行默认是false。
            webSettings.javaScriptEnabled = true
            // 5、缩放按钮的设置默认true。
            /**
             * Sets whether the WebView should support zooming using its on-screen zoom
             * controls and gestures. The particular zoom mechanisms that should be used can
             * be set with [.setBuiltInZoomControls]. This setting does not
             * affect zooming performed using the [.zoomIn] and
             * [.zoomOut] methods. The default is true.
             *
             * @param support whether the WebView should support zoom
             */
            webSettings.setSupportZoom(true)
            // 6、是否使用内置缩放机制。自带的缩放机制
            /**
             * Sets whether the WebView should use its built-in zoom mechanisms. The built
             * in zoom mechanisms comprise on-screen zoom controls, which are displayed over
             * the WebView's content, and the use of a pinch gesture to control zooming.
             * Whether or not these on-screen controls are displayed can be set with
             * [.setDisplayZoomControls]. The default is false.
             * <br></br>
             * The built-in mechanisms are the only currently supported zoom mechanisms, so
             * it is recommended that this setting is always enabled.
             *
             * @param enabled whether the WebView should use its built-in zoom mechanisms
             */
            webSettings.setBuiltInZoomControls(true)
            // 7、是否显示下方的缩放控件
            /**
             * Sets whether the WebView should display on-screen zoom controls when using
             * the built-in zoom mechanisms. See [.setBuiltInZoomControls].
             * The default is true.
             *
             * @param enabled whether the WebView should display on-screen zoom controls
             */
            webSettings.setDisplayZoomControls(false)
            // 9、设置在WebView内部是否允许访问文件
            webSettings.allowFileAccess = true

            // 本地DOM存储
            webSettings.domStorageEnabled = true
            // Lays the page out to its viewport meta width, then zooms out so the whole page fits
            // the screen.
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            // Every load, including a swipe-refresh reload, goes to the network rather than the
            // cache.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            // 10、是否允许通过Javascript打开新的windows
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            // 12、WebView是否新加载图片，默认true
            webSettings.loadsImagesAutomatically = true
            webSettings.defaultTextEncodingName = "utf-8"
        }

        binding?.webView?.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                // Turns network image loading back on after each finished page.
                binding?.webView?.settings?.blockNetworkImage = false
                super.onPageFinished(view, url)
                // Repeats the cookie pass from onViewCreated after every page that finishes
                // loading.
                val cm: CookieManager = CookieManager.getInstance()
                // A finished login leaves the session cookie: keep it for the logged-in pages and
                // let the story tab show them.
                val insCookie = cm.getCookie("https://www.instagram.com/")
                val ctx = context
                if (ctx != null && insCookie != null && insCookie.contains("sessionid=")) {
                    PrefUtils.putString(ctx, "current_user_cookie", insCookie)
                    PrefUtils.putString(ctx, "current_user_ins_url_cookie", insCookie)
                    EventBus.getDefault().post(MyEvent(MyEvent.STORY_CHOOSE, Bundle().apply { putInt("storyType", 1) }))
                }
                val cookie =
                    cm.getCookie("https://m.facebook.com/")
                cm.removeAllCookies { }
                // A null or blank string means nothing gets written back, so the store is left
                // cleared.
                if (cookie == null || cookie.isBlank()) return
                cm.setAcceptCookie(true)
                // getCookie returns a string like "a=1; b=2", which splits into "a=1" and " b=2".
                // Each piece is written back for the same URL.
                val split = cookie.split(";")
                for (str in split) {
                    cm.setCookie("https://m.facebook.com/", str)
                }
                // Pushes the cookie writes to persistent storage.
                cm.flush()
            }
        }
        binding?.webView?.webChromeClient = object : WebChromeClient() {

        }

        // This runs before the first loadUrl, so the login page loads against the reduced cookie
        // store.
        val cm: CookieManager = CookieManager.getInstance()
        val cookie = cm.getCookie("https://m.facebook.com/")
        cm.removeAllCookies { }
        if (cookie != null && !cookie.isBlank()) {
            cm.setAcceptCookie(true)
            val split = cookie.split(";")
            for (str in split) {
                cm.setCookie("https://m.facebook.com/", str)
            }
            cm.flush()
        }

        val string = "https://www.instagram.com/accounts/login/"
        binding?.tvInsLoginUrl?.text = string

        // 加载需要显示的网页
        binding?.webView?.loadUrl(string)
        // Logged once here per view. onHiddenChanged logs it again each time the fragment is
        // shown.
        Analytics.getInstance(activity).logEvent("LOGIN_WEB_SHOW", "登录页面展示")

        binding?.llHomeChooseStory?.setOnClickListener {
            binding?.webView?.let {
                // Back steps through the WebView history first. The host activity is closed only
                // when there is no history left.
                if (it.canGoBack()){
                    it.goBack()
                }else{
                    requireActivity().finish()
                }
            }
        }

        binding?.srlInsLogin?.setOnRefreshListener {
            binding?.webView?.reload()
        }
        binding?.ibHomeSetting?.setOnClickListener {
            // The toast text is a literal string, not taken from resources.
            Toast.makeText(this@InsLoginFragment.context, "监测到您不在FB登录页面，请退出该页面，切换到FB登录页面，再点击FB左下角Downloader", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Runs when MainContainerFragment.showFragment shows this fragment again. It repeats the
        // cookie pass and reloads the login URL, which discards any navigation done inside the
        // page.
        if (!hidden) {
            val cm: CookieManager = CookieManager.getInstance()
            val cookie =
                cm.getCookie("https://m.facebook.com/")
            cm.removeAllCookies { }
            if (cookie != null && !cookie.isBlank()) {
                cm.setAcceptCookie(true)
                val split = cookie.split(";")
                for (str in split) {
                    cm.setCookie("https://m.facebook.com/", str)
                }
                cm.flush()
            }

            Analytics.getInstance(activity).logEvent("LOGIN_WEB_SHOW", "登录页面展示")

            val string = "https://www.instagram.com/accounts/login/"
            binding?.tvInsLoginUrl?.text = string

            // 加载需要显示的网页
            binding?.webView?.loadUrl(string)
        }
        super.onHiddenChanged(hidden)
    }
}
