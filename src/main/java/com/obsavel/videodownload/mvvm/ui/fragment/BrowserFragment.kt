/*
 * Hosts an in-app WebView browser and turns a pasted Instagram or Facebook link into a download.
 * onActivityCreated picks the start page, hooks a clipboard listener and sets up the WebView
 * clients before loading the page. onUrlPasted chooses a parser by the link's text, while
 * handleParseResult and onFacebookUrlParsed take parse results and show a choice or download
 * dialog, request storage permission, or report failure. startDownload queues the shared mediaBean
 * with DownloadManager, starts DownloadObserveService and then either schedules an idle ad task or
 * opens DownloadInfoActivity. onDestroyView releases the EventBus registration, the clipboard
 * listener and any open dialogs.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import browser.BrowserCallback
import browser.BrowserDialogCallback
import browser.DelayedReload
import browser.FailDialogCallback
import browser.ParseCallback
import browser.WriteStorageCallback
import callback.DownloadDialogCallback
import choose.InstagramChooseCallback
import com.bumptech.glide.Glide
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.IdleTaskExecutor
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.maincomponent.pojo.DlTasksData
import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.maincomponent.widget.RobotoRegularTextView
import com.obsavel.videodownload.base.BaseStoragePermissionFragment
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel
import com.obsavel.videodownload.mvvm.viewmodel.DownloadViewModel
import config.BuildFlags
import cookie.CookieInfoProvider
import dialog.ChooseDialog
import dialogs.DialogUtils
import downloader.DownloadManager
import obtera.ins.fb.twitter.videodownloader.databinding.FragmentBrowserBinding
import idle.IdleAdTask
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import network.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import parser.ClipboardChangeListener
import parser.InsParser
import permission.StoragePermissionHelper
import prefs.PrefUtils
import source.UrlSourceInfo
import types.DownloadType
import webview.BrowserChromeClient
import webview.BrowserWebViewClient

class BrowserFragment : BaseStoragePermissionFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime
     * and every use goes through a safe call.
     */
    var binding: FragmentBrowserBinding? = null

    var loadingDialog: Dialog? = null
    var failDialog: Dialog? = null
    var chooseCoverDialog: ChooseDialog? = null

    /**
     * Set with currentUrl on each accepted paste, but cleared by handleParseResult while
     * currentUrl is kept.
     */
    var lastUrl: String? = null
    /**
     * Read only by startDownload for Instagram links: 1, 2 or 3 is passed on as the UrlSourceInfo
     * quality, and any other value, such as the default 0, passes null.
     */
    var qualityIndex = 0
    /**
     * When true and startDownload gets a non-empty url list, the download is queued as "mp3" with
     * the Facebook type. handleParseResult resets it to false before asking for storage
     * permission.
     */
    var isAudioOnly = false

    var webView: WebView? = null

    var fbDownloadDialog: Dialog? = null
    /**
     * Only onResume reads it, and it is cleared there only after a reload really starts.
     */
    var needReload = false
    var noFacebookDialog: Dialog? = null
    private var clipListener: ClipboardChangeListener? = null

    /** Retry of the no-Facebook dialog: loads the page again. */
    val noFacebookListener: () -> Unit = { webView?.loadUrl(exploreUrl) }
    /**
     * Set to true when the MyEvent with tag 10037 arrives.
     */
    var waitingForDownload = false

    val TAG = "BrowserFragment"

    /**
     * Start page: the "browserUrl" argument when it is non-blank, otherwise the Instagram site
     * string followed by "explore/".
     */
    var exploreUrl: String? = null

    /**
     * The model is scoped to the activity, so every page of the activity's pager shares one
     * DownloadViewModel.
     */
    val downloadViewModel: DownloadViewModel by activityViewModels()

    /**
     * Scoped to the activity, as downloadViewModel.
     */
    val downloadDialogViewModel: DownloadDialogViewModel by activityViewModels()

    /**
     * Cleared on each Instagram paste.
     */
    val urlList = ArrayList<String>()
    /**
     * Kept after parsing, unlike lastUrl, because startDownload reads it to choose the
     * DownloadType.
     */
    var currentUrl: String? = ""
    /**
     * One bean reused by every download: handleParseResult clears and refills its list, and
     * startDownload queues it as the only task.
     */
    val mediaBean = DownloadMediaBean()
    /**
     * Set for Facebook links, where the first match wins: a URL holding both "watch" and "groups"
     * gives "feedvideo", and a URL with none of the three words gives "".
     */
    var facebookCategory: String = ""
    var pendingUrl = ""

    val taskData = DlTasksData()
    /**
     * Posts onto the main thread, so delayed reloads run where WebView calls are allowed.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registered once per view and unregistered in onDestroyView; registering twice without
        // that would make EventBus throw.
        EventBus.getDefault().register(this)

        return FragmentBrowserBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val arguments = arguments
        val browserUrl = arguments?.getString("browserUrl")

        // Example: with no argument and a site string ending in "/", the start page is that string
        // plus "explore/".
        exploreUrl = if (!browserUrl.isNullOrBlank()) browserUrl else getString(R.string.ins_site_url) + "explore/"

        // Inside apply, this is the BrowserCallback, so the clipboard listener reports to that
        // callback and not to the fragment.
        BrowserCallback(this).apply {
            // Taken from the application context, so the manager outlives this fragment; the
            // listener is kept in clipListener so onDestroyView can remove it.
            val clipboardManager =
                VideoDownApplication.getAppContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboardManager?.addPrimaryClipChangedListener(
                ClipboardChangeListener(
                    clipboardManager,
                    this
                ).also { this@BrowserFragment.clipListener = it }
            )
        }

        // Both clients are created before setupWebView runs, because it reads these lateinit
        // fields and would throw UninitializedPropertyAccessException if they were unset.
        webViewClient = BrowserWebViewClient(this, 5)
        webChromeClient = BrowserChromeClient(this, 3)

        // setupWebView stores the view in webView; without a binding the field stays null and the
        // loadUrl below is skipped.
        binding?.webViewBrowserFragment?.let { setupWebView(it) }
        webView?.loadUrl(exploreUrl)
    }

    fun setupWebView(webView: WebView?) {
        // A null view leaves this.webView and its settings untouched.
        if (webView == null) return
        this.webView = webView
        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = false
            // LOAD_NO_CACHE makes each load fetch from the network rather than from the WebView
            // cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            useWideViewPort = true
            loadWithOverviewMode = true
            loadsImagesAutomatically = true
            domStorageEnabled = true
            // Compatibility mode lets a secure page load some insecure sub-resources, such as
            // images, while blocking others.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // These clients are the same instances as the fields, so callbacks for both WebViews go to
        // the objects built in onActivityCreated.
        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient
    }

    lateinit var webViewClient: BrowserWebViewClient
    lateinit var webChromeClient: BrowserChromeClient

    /**
     * Routes a link by its text: Instagram goes first, so an Instagram link that also contains
     * "fb" still takes the Instagram branch. A link matching neither branch does nothing after
     * currentUrl and lastUrl are set.
     */
    fun onUrlPasted(url: String?) {
        activity ?: return
        // A null or blank link only shows a toast, and only while the activity is neither
        // finishing nor destroyed.
        if (url.isNullOrBlank()) {
            activity?.run {
                if (!isFinishing && !isDestroyed) {
                    Toast.makeText(this, R.string.str_url_empty, Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        // A repeat paste that NetworkUtils.isDoubleClick flags is dropped before any state
        // changes.
        if (NetworkUtils.isDoubleClick(activity)) {
            return
        }

        currentUrl = url
        lastUrl = url
        when {
            url.contains("instagram") -> {
                Analytics.getInstance(activity).logEvent(
                    "HOME_CLICK_INS_PASTE",
                    "主页点击INS粘贴"
                )
                urlList.clear()
                // The old dialog is passed in, so the helper can reuse or replace it, and the
                // result is kept for handleParseResult to dismiss.
                loadingDialog = DialogUtils.showLoadingDialog(
                    activity,
                    activity?.resources?.getString(R.string.str_loading),
                    loadingDialog
                )

                Analytics.getInstance(activity).logUrl(url)

                CookieManager.getInstance().apply {
                    // Any exception while reading the stored cookie falls back to "", so the parse
                    // still starts with no saved session.
                    val currentUserInsUrlCookie: String = try {
                        activity?.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                            ?.getString(
                                "current_user_ins_url_cookie",
                                ""
                            ) ?: ""
                    } catch (e: Exception) {
                        if (BuildFlags.isDebug) Thread.currentThread().name
                        ""
                    }
                    setAcceptCookie(true)
                    // Each ";" piece becomes its own setCookie call: a stored "a=1;b=2" sets two
                    // cookies on the instagram.com URL.
                    val cookieArray: List<String> =
                        currentUserInsUrlCookie.split(";")
                    cookieArray.forEach {
                        setCookie("https://www.instagram.com/", it)
                    }
                    // Flushing writes the cookies to storage before the parser's requests need
                    // them.
                    flush()
                }
                // Parses inside the analysis WebView of the binding, with the saved Instagram
                // cookie info.
                InsParser.parseInstagram(
                    activity,
                    url,
                    CookieInfoProvider.getInsCookieInfo(context),
                    binding?.webViewBrowserFragmentAnalysis,
                    ParseCallback(this, url, 0)
                )
            }
            url.contains("facebook") || url.contains("fb") -> {
                Analytics.getInstance(activity).logEvent(
                    "HOME_CLICK_INS_PASTE",
                    "主页点击facebook粘贴"
                )
                facebookCategory = when {
                    url.contains("watch") -> "feedvideo"
                    url.contains("gaming") -> "game"
                    url.contains("groups") -> "group"
                    else -> ""
                }

                // Unlike the Instagram branch, this reads resources from the fragment, which
                // throws if the fragment is not attached.
                loadingDialog = DialogUtils.showLoadingDialog(
                    activity,
                    resources.getString(R.string.str_loading),
                    loadingDialog
                )
                // Offline, the loading dialog is closed at once and a network dialog is shown in
                // its place, so no parse starts.
                if (!NetworkUtils.isNetworkAvailable()) {
                    DialogUtils.dismissDialog(activity, loadingDialog)
                    fbDownloadDialog = DialogUtils.showNetworkDialog(
                        context,
                        BrowserCallback(this),
                        failDialog
                    )
                    return
                }

                Analytics.getInstance(activity).logEvent("HOME_START_PARSING_URL", "开始解析网址")

                InsParser.parseFacebook(context, url, ParseCallback(this, url, 1))
            }
        }
    }

    /**
     * Asks for storage permission and then queues the download at once, without waiting for the
     * answer. downloadUrls is read only to test for emptiness, because the media always come from
     * mediaBean.
     */
    fun startDownload(
        downloadUrls: List<String?>,
        data: DlTasksData
    ) {
        requestStoragePermission()
        activity?.let { mActivity ->
            NetworkUtils.prepareDownload(mActivity)
            // The normal path runs unless an audio-only request has urls. Example: isAudioOnly
            // false with any list, or true with an empty list, queues with the type from
            // currentUrl and passes data.
            if (!isAudioOnly || downloadUrls.isEmpty()) {
                DownloadManager.startTasks(
                    arrayListOf(mediaBean),
                    BuildFlags.getSavePath(),
                    currentUrl?.let {
                        // Type comes from substrings of currentUrl, tried in order Instagram,
                        // Facebook, TikTok, Twitter, with DEFAULT for anything else and for a null
                        // currentUrl.
                        when {
                            it.contains("instagram") -> {
                                when (qualityIndex) {
                                    1 -> {
                                        UrlSourceInfo(
                                            DownloadType.URL_INS,
                                            1
                                        )
                                    }
                                    2 -> {
                                        UrlSourceInfo(
                                            DownloadType.URL_INS,
                                            2
                                        )
                                    }
                                    3 -> {
                                        UrlSourceInfo(
                                            DownloadType.URL_INS,
                                            3
                                        )
                                    }
                                    else -> UrlSourceInfo(
                                        DownloadType.URL_INS,
                                        null
                                    )
                                }
                            }
                            it.contains("facebook") || it.contains("fb") -> {
                                UrlSourceInfo(
                                    DownloadType.URL_FB,
                                    null
                                )
                            }
                            it.contains("tiktok") -> {
                                UrlSourceInfo(
                                    DownloadType.URL_TIKTOK,
                                    null
                                )
                            }
                            it.contains("twitter") -> {
                                UrlSourceInfo(
                                    DownloadType.URL_TWITTER,
                                    null
                                )
                            }
                            else -> {
                                UrlSourceInfo(
                                    DownloadType.DEFAULT,
                                    null
                                )
                            }
                        }
                    } ?: UrlSourceInfo(
                        DownloadType.DEFAULT,
                        null
                    ),
                    null,
                    data
                )
            } else {
                // Audio-only path: always the Facebook type with format "mp3", and no task data is
                // passed.
                DownloadManager.startTasks(
                    arrayListOf(mediaBean), BuildFlags.getSavePath(),
                    UrlSourceInfo(
                        DownloadType.URL_FB,
                        null
                    ), "mp3", null
                )
            }

            //启动ObserveService
            val intentService = Intent(mActivity, DownloadObserveService::class.java)
            // Below API 34 the service is started as a foreground service. On API 34 and above it
            // is started as a plain service.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ContextCompat.startForegroundService(
                    mActivity,
                    intentService
                )
            } else {
                mActivity.startService(intentService)
            }

            // When the interstitial slot is configured and the activity is not finishing, an idle
            // ad task is scheduled and DownloadInfoActivity is not opened from here.
            var adShow = false
            if (!mActivity.isFinishing && AdManager.getInstance().isConfigured("download_interstitials_ad")) {
                adShow = true
                IdleTaskExecutor.executeWhenIdle(IdleAdTask(0, 0))
            }
            if (!adShow) {
                DownloadInfoActivity.startDownloadInfo(mActivity)
            }
        }
    }


    /**
     * Success needs a non-null url and data and a non-empty url list. Anything else counts as a
     * failure, and Instagram failures drive the retry dialogs.
     */
    fun handleParseResult(
        url: String?,
        data: DlTasksData?,
        urls: ArrayList<String>?
    ) {
        // Dismissed before the activity checks, so the loading dialog closes even when the result
        // arrives too late to be shown.
        DialogUtils.dismissDialog(activity, loadingDialog)
        activity ?: return
        if (activity?.isFinishing == true) return
        if (BuildFlags.isDebug) Thread.currentThread().name
        PrefUtils.clearVideoUrlInfo(activity)

        // 判断此时界面状态
        lastUrl = null
        if (BuildFlags.isDebug) Thread.currentThread().name
        when {
            url != null && data != null && urls != null && urls.isNotEmpty() -> {
                // An Instagram video with a thumbnail first lets the user choose between the cover
                // and the video. Other results go straight to storage permission.
                if (url.contains("instagram") && urls.size > 0 && data.isVideo && data.thumbUrl.isNotEmpty()) {
                    chooseCoverDialog = DialogUtils.showChooseDialog(
                        activity,
                        InstagramChooseCallback(
                            this, urls, 4, data
                        )
                    )

                    // The dialog's content root is looked up with !!, so a dialog with no content
                    // view throws here.
                    chooseCoverDialog?.let { dialog ->
                        val view = dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

                        // Binds the choose-cover layout and fails on the first missing view
                        fun <T : View> requireChild(id: Int): T =
                            ViewBindings.findChildViewById<T>(view, id)
                                ?: throw NullPointerException(
                                    "Missing required view with ID: " + view.resources.getResourceName(id)
                                )

                        // These lookups only check that each view exists. A missing id throws
                        // NullPointerException naming the resource.
                        requireChild<CheckBox>(R.id.cbChooseCover)
                        requireChild<CheckBox>(R.id.cbChooseVideo)
                        val ivChooseCover: ImageView = requireChild(R.id.ivChooseCover)
                        requireChild<RelativeLayout>(R.id.llChooseCover)
                        requireChild<LinearLayout>(R.id.llChooseCoverDownload)
                        requireChild<RelativeLayout>(R.id.llChooseVideo)
                        requireChild<RelativeLayout>(R.id.rlChooseCoverAd)
                        requireChild<RelativeLayout>(R.id.rlChooseCoverThumb)
                        val tvChooseCoverSize: RobotoRegularTextView =
                            requireChild(R.id.tvChooseCoverSize)
                        val tvChooseVideoSize: RobotoRegularTextView =
                            requireChild(R.id.tvChooseVideoSize)
                        // The root must be a CardView, or the cast throws ClassCastException.
                        view as CardView
                        Glide.with(this)
                            .load(data.thumbUrl).into(ivChooseCover)

                        // Fills the size labels: the first url for the video, and the thumbnail
                        // URL for the cover.
                        downloadViewModel.run {
                            parseUrl(tvChooseVideoSize, urls[0])
                            parseUrl(tvChooseCoverSize, data.thumbUrl)
                        }
                    }

                    // Returns without filling mediaBean; the choice made in the dialog decides
                    // what happens next.
                    return
                }
                // Replaces the previous download's entries, so mediaBean holds only this result's
                // urls.
                mediaBean.mediaBeanList.clear()
                urls.forEach {
                    val wrap = WrapVideoFileData()
                    wrap.path = it
                    mediaBean.mediaBeanList.add(wrap)
                }
                mediaBean.captionText = data.caption
                mediaBean.setLabel(data.getLabString())
                activity?.let { mAc ->
                    isAudioOnly = false
                    // Nothing is queued here. The download depends on the permission request and
                    // the callback it is given.
                    StoragePermissionHelper.request(mAc, "write_storage", WriteStorageCallback(this, urls, data, 1))
                }

            }
            else -> {
                if (!url.isNullOrBlank() && url.contains("instagram")) {
                    // The count lives on UrlDownloadFragment, not on this instance. Example:
                    // counts 1 and 2 show the message dialog, and 3 shows the retry dialog.
                    UrlDownloadFragment.retryCount++
                    if (UrlDownloadFragment.retryCount % 3 == 0) {
                        if (activity == null) return
                        // No failure dialog is stacked over a choose-cover dialog that is still
                        // showing. Both branches return early in that case and skip the toast
                        // below.
                        if (chooseCoverDialog?.isShowing == true)
                            return
                        failDialog = DialogUtils.showRetryDialog(
                            requireActivity(), BrowserDialogCallback(
                                this, 1
                            ), failDialog
                        )
                    } else {
                        if (activity == null) return
                        if (chooseCoverDialog?.isShowing == true)
                            return
                        Analytics.getInstance(activity).logEvent(
                            "下载失败重试弹窗展示",
                            "下载失败重试弹窗展示"
                        )
                        DialogUtils.showMessageDialog(
                            requireActivity(),
                            getString(R.string.home_fail_dialog),
                            FailDialogCallback(
                                7,
                                this,
                                url
                            )
                        )
                    }

                    // This toast follows either dialog, in addition to it.
                    activity?.let {
                        if (!it.isFinishing && !it.isDestroyed) {
                            Toast.makeText(it, R.string.str_analyse_no, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    when {
                        !url.isNullOrEmpty() && url.contains("instagram") -> {
                            Analytics.getInstance(activity).logEvent(
                                "LOADING_FAIL_INS",
                                "INS获取链接失败"
                            )
                        }
                        !url.isNullOrEmpty() && url.contains("tiktok") -> {
                            Analytics.getInstance(activity).logEvent(
                                "LOADING_FAIL_TIKTOK",
                                "TIKTOK获取链接失败"
                            )
                        }
                    }
                    // The toast uses the application context, so it can be shown whatever the
                    // state of the screen.
                    activity?.applicationContext?.let {
                        if (it is Activity) {
                            if (it.isFinishing || it.isDestroyed) {
                                return
                            }
                        }
                        Toast.makeText(it, R.string.str_loading_fail, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }


    /**
     * Three outcomes, checked in order: a live stream only shows a message, a bean with a URL
     * opens the download dialog, and anything else is reported as failed or offline.
     */
    fun onFacebookUrlParsed(
        facebookUrlBean: FacebookUrlBean?,
        url: String?
    ) {
        DialogUtils.dismissDialog(context, loadingDialog)

        // A live stream is refused before any URL check, even when the bean has a source.
        if (facebookUrlBean != null && facebookUrlBean.is_live_streaming == true) {
            val msg = activity?.resources?.getString(R.string.str_video_live_dash)
            if (msg != null && !TextUtils.isEmpty(msg)) {
                Toast.makeText(
                    VideoDownApplication.getAppContext(),
                    msg,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            return
        } else if ((facebookUrlBean?.isHasUrl() == true)) {
            // Any exception from building the dialog is swallowed, so the analytics event is
            // logged only when the dialog call returns.
            try {
                DialogUtils.showDownloadDialog(
                    context,
                    downloadDialogViewModel,
                    facebookUrlBean.src,
                    facebookUrlBean,
                    DownloadDialogCallback(
                        this, facebookUrlBean, 8, url
                    )
                )

                Analytics.getInstance(activity).logEvent(
                    "FACEBOOK_DOWNlOAD_SHOW",
                    "url下载弹窗展示"
                )
            } catch (e: Exception) {
                if (BuildFlags.isDebug) Thread.currentThread().name
            }
        } else {
            // With the network up, a missing URL counts as a parse failure. Offline, a network
            // dialog is shown instead of the failure toast.
            if (NetworkUtils.isNetworkAvailable()) {
                Analytics.getInstance(activity).logEvent(
                    "LOADING_FAIL_FB",
                    "FB获取链接失败"
                )
                context?.applicationContext?.let {
                    if (it is Activity) {
                        if (it.isFinishing || it.isDestroyed) {
                            return
                        }
                    }
                    Toast.makeText(it, R.string.str_loading_fail, Toast.LENGTH_SHORT).show()
                }

            } else {
                fbDownloadDialog = DialogUtils.showNetworkDialog(
                    context,
                    BrowserDialogCallback(
                        this,
                        0
                    ),
                    failDialog
                )
            }
        }
    }


    override fun onDestroyView() {
        // Undoes the registration made in onCreateView, so events stop reaching a fragment without
        // a view.
        EventBus.getDefault().unregister(this)
        // Removing the listener from the same manager it was added to drops the long-lived
        // clipboard reference to this fragment's callback.
        clipListener?.let { it.clipboard.removePrimaryClipChangedListener(it) }
        clipListener = null
        DialogUtils.dismissDialog(activity, loadingDialog)
        DialogUtils.dismissDialog(activity, chooseCoverDialog)
        DialogUtils.dismissDialog(activity, failDialog)
        DialogUtils.dismissDialog(activity, fbDownloadDialog)
        // Cleared last, after the dialogs, so later safe calls on binding see null.
        binding = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(myEvent: MyEvent) {
        // Only tag 10037 is handled. It marks a pending download and reloads after 1000 ms through
        // DelayedReload.
        if (myEvent.tag == 10037) {
            waitingForDownload = true
            mainHandler.postDelayed(DelayedReload(this, 0), 1000)
        }
    }

    override fun onPause() {
        // Pauses the WebView's processing while the fragment is not in the foreground.
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        webView?.onResume()
        // A pending reload runs only for Facebook start pages with the network up. Otherwise
        // needReload stays true, so the next onResume tries again, for example after coming back
        // online.
        if (needReload) {
            val url = exploreUrl
            if (url != null && (url.contains("facebook") || url.contains("fb"))) {
                if (NetworkUtils.isNetworkAvailable()) {
                    needReload = false
                    webView?.loadUrl(exploreUrl)
                }
            }
        }
        super.onResume()
    }
}
