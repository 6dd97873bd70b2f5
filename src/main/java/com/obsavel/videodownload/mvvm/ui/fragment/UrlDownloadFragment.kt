/*
 * Takes a media URL typed or pasted into this screen and routes it, by substring of the text, to
 * an Instagram or Facebook parser or to a Twitter or TikTok connect task on the download view
 * model, showing a shared loading dialog meanwhile. Parse outcomes come back into
 * handleParseResult or handleFacebookResult, which dismiss that dialog and then show a choice,
 * download, retry or failure UI. A successful parse fills the single mediaBean and requests
 * storage permission; startDownloadTasks then labels the source from the current url and hands
 * mediaBean to DownloadManager. It then starts the observing service and either queues an
 * interstitial ad or opens the download info screen. State such as url, mediaBean, audioOnly,
 * loadingDialog and retryDialog is shared across these steps, and EventBus delivery is tied to the
 * view lifetime through onCreateView and onDestroyView.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.UrlPasteAction
import callbacks.AdapterItemCallback
import callbacks.ClickListener
import callbacks.DialogCallback
import callbacks.FragmentOwnerFactory
import callbacks.LiveDataObserver
import callbacks.ParseCallback
import callbacks.StoragePermissionCallback
import callbacks.ViewModelStoreProvider
import choose.InstagramChooseCallback
import com.bumptech.glide.Glide
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.IdleTaskExecutor
import com.google.gson.Gson
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.maincomponent.pojo.DlTasksData
import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.videodownload.ads.util.AdViewModel
import com.obsavel.videodownload.base.BaseStoragePermissionFragment
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean
import com.obsavel.videodownload.mvvm.model.bean.HomeAdvViewBean
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity
import com.obsavel.videodownload.mvvm.ui.adapter.UrlDownloadAdapter
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel
import com.obsavel.videodownload.mvvm.viewmodel.DownloadViewModel
import config.BuildFlags
import connect.DefaultConnectTask
import connect.TiktokConnectTask
import connect.TwitterConnectTask
import cookie.CookieInfoProvider
import dialogs.DialogUtils
import obtera.ins.fb.twitter.videodownloader.databinding.FragmentUrlDownloadBinding
import downloader.DownloadManager
import callback.DownloadDialogCallback
import jobs.JobHandle
import coroutine.CoroutineLauncher
import listeners.HistoryFileOpener
import listeners.PingTextWatcher
import messages.RetryMessageCallback
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import network.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import parser.InsParser
import idle.IdleAdTask
import support.VideoPlayerLauncher
import permission.StoragePermissionHelper
import prefs.PrefUtils
import retry.RetryCallback
import runnables.DelayedRunnable
import source.UrlSourceInfo
import types.DownloadType
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

@Suppress("DEPRECATION" )
class UrlDownloadFragment:BaseStoragePermissionFragment(){
    /**
     * Set to null in onDestroyView. All view access elsewhere goes through safe calls, so a parse
     * callback or event that arrives after the view is gone does nothing to the UI.
     */
    var binding: FragmentUrlDownloadBinding? = null
    /**
     * The current dialog is passed back into showLoadingDialog on each paste and reassigned from
     * its result. It is dismissed in onDestroyView and at the start of both result handlers.
     */
    var loadingDialog: Dialog? = null
    var lastUrl: String? = null
    var shareText: String? = null
    /**
     * Passed to showNetworkDialog and showRetryDialog, and replaced by the value showRetryDialog
     * returns.
     */
    var retryDialog: Dialog? = null
    /**
     * Read only in startDownloadTasks. The values 1, 2 and 3 become the second argument of the
     * Instagram UrlSourceInfo; any other value gives null there.
     */
    var instagramMode = 0
    /**
     * When true and the URL list is non-empty, startDownloadTasks queues mediaBean with the "mp3"
     * argument under the URL_FB type. handleParseResult resets it to false before asking for
     * storage permission.
     */
    var audioOnly = false
    var jobHandle: JobHandle? = null
    val TAG = "UrlDownloadFragment"
    /**
     * Written by handleUrlPaste from the edit text. startDownloadTasks reads it again to choose
     * the source type, so that type always follows the most recent paste.
     */
    var url: String? = ""
    val downloadViewModelLazy: Lazy<DownloadViewModel> = createViewModelLazy(
        DownloadViewModel::class,
        ViewModelStoreProvider(FragmentOwnerFactory(this, 19), 11)
    )
    val downloadViewModel: DownloadViewModel get() = downloadViewModelLazy.value
    val dialogViewModelLazy: Lazy<DownloadDialogViewModel> = createViewModelLazy(
        DownloadDialogViewModel::class,
        ViewModelStoreProvider(FragmentOwnerFactory(this, 20), 12)
    )
    /**
     * Stays a separate instance from the DlTasksData that startDownloadTasks receives as a
     * parameter.
     */
    val downloadTasks= DlTasksData()
    /**
     * Created once per fragment instance and attached to the RecyclerView again in each
     * onViewCreated. This keeps its items across view recreation, and openMediaFile reads its
     * items to build the playlist.
     */
    val adapter: UrlDownloadAdapter = UrlDownloadAdapter(0)
    /**
     * Cleared on the Instagram, Twitter and TikTok paste paths, but not on the Facebook path.
     */
    val urlList=ArrayList<String>()
    /**
     * Set only on the Facebook paste path from keywords in the URL; it is "" when none of them
     * match.
     */
    var urlType: String = ""
    var fallbackText: String = ""
    /**
     * One reusable bean. handleParseResult replaces its list on each successful parse, and
     * startDownloadTasks always queues it as a one-element list.
     */
    val mediaBean= DownloadMediaBean()
    val adViewModelLazy: Lazy<AdViewModel> = createViewModelLazy(
        AdViewModel::class,
        ViewModelStoreProvider(FragmentOwnerFactory(this, 21), 13)
    )
    var initialized = true
    var defaultId: String = "00000000-0000-0000-0000-000000000000"
    /**
     * Invoked after the tasks are handed to DownloadManager and before the service starts; it may
     * be null.
     */
    var downloadStartListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Registering here and unregistering in onDestroyView gives the subscription the same
        // lifetime as the view. Main-thread events therefore never reach onEvent while binding is
        // null.
        EventBus.getDefault().register(this)
        val binding = FragmentUrlDownloadBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Unregisters before binding is cleared, so no queued main-thread event can run against a
        // destroyed view.
        EventBus.getDefault().unregister(this)
        DialogUtils.dismissDialog(context,loadingDialog)
        binding = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(myEvent: MyEvent) {
        val log = "eventTag->" + myEvent.tag
        if (BuildFlags.DEBUG && log != null) {
            Thread.currentThread().name
        }
        // Tag 10015 redraws the whole list. A download success or a deletion relaunches
        // DefaultConnectTask to reload the data. Tags 10031 and 10038 may reveal the floating home
        // advert.
        when (myEvent.tag) {
            10015 -> binding?.rvDownload?.adapter?.notifyDataSetChanged()
            MyEvent.DOWNLOAD_SUCCESS, MyEvent.DEL_SUCCESS_TO_REFRESH_HOME -> {
                val viewModel = downloadViewModel
                val context = context
                if (context != null) {
                    CoroutineLauncher.launch(
                        viewModel,
                        DefaultConnectTask(context, viewModel, null)
                    )
                }
            }
            10031,10038-> {
                // Compares today's yyyyMMdd string with the saved "close_float_date". When the two
                // match, the float stays hidden for the rest of that calendar day. It can show
                // only while floatAdState is 1.
                val curDate = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
                val closeDate = PrefUtils.getString(this.context, "close_float_date")
                if (DialogUtils.floatAdState == 1 && curDate != closeDate) {
                    binding?.ivHomepageFloat?.visibility = View.VISIBLE
                    val homeAdvJson =
                        requireContext().getSharedPreferences("Pref", Context.MODE_PRIVATE)
                            .getString("home_float_advert", "")
                    // The float image view has already been made visible at this point, even when
                    // the saved JSON is empty. The close button appears only when the parsed
                    // advert list has at least one entry, and only the first entry's pic_url is
                    // loaded with Glide.
                    if (!homeAdvJson.isNullOrEmpty()) {
                        val homeAdvViewBean = Gson().fromJson(
                            homeAdvJson,
                            HomeAdvViewBean::class.java
                        )
                        if (homeAdvViewBean.advertlist.size > 0) {
                            binding?.ivCloseFloat?.visibility = View.VISIBLE
                            val picUrl = homeAdvViewBean.advertlist.get(0).pic_url
                            binding?.ivHomepageFloat?.let {
                                Glide.with(this@UrlDownloadFragment).asDrawable().load(picUrl)
                                    .into(it)
                            }
                        }
                    }

                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Stays false if the context is missing or reading the preference throws, so in those
        // cases no delayed task is posted.
        var hasShowedDisclaimer = false
        val context = context
        if (context != null) {
            try {
                hasShowedDisclaimer = context.getSharedPreferences(
                    "video_download_info",
                    Context.MODE_PRIVATE
                ).getBoolean(
                    "disclaimer_is_show",
                    false
                )
            } catch (e: Exception) {
                val log = e.toString()
                if (BuildFlags.DEBUG && log != null) {
                    Thread.currentThread().name
                }
            }
        }
        if (hasShowedDisclaimer) {
            // Posting on the edit text ties the one-second delay to that view, which is discarded
            // with it.
            binding?.etUrlDownload?.postDelayed(DelayedRunnable(this, 8), 1000L)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (BuildFlags.DEBUG) {
            Thread.currentThread().name
        }
        shareText = arguments?.getString("shareText")
        // Wires the click, text and LiveData listeners before the first DefaultConnectTask launch
        // below, so results from that launch find their observers already attached.
        binding?.btnSure?.setOnClickListener(ClickListener(this, 1))
        binding?.ibUrlDel?.setOnClickListener(ClickListener(this, 2))
        binding?.etUrlDownload?.addTextChangedListener(PingTextWatcher(this, 1))

        downloadViewModel.urlLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 1))
        downloadViewModel.sizeLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 2))
        downloadViewModel.titleLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 3))
        binding?.ivHomepageFloat?.setOnClickListener(ClickListener(this, 3))
        binding?.ivCloseFloat?.setOnClickListener(ClickListener(this, 0))
        binding?.rvDownload?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@UrlDownloadFragment.adapter
        }

        downloadViewModel.statusLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 0))
        // Loads the initial data each time the view is created, the same call that a
        // DOWNLOAD_SUCCESS event triggers.
        val viewModel = downloadViewModel
        val context = context
        if (context != null) {
            CoroutineLauncher.launch(
                viewModel,
                DefaultConnectTask(context, viewModel, null)
            )
        }
        // The paste action serves both the row's confirm button and its dialog choice.
        adapter.apply {
            onSureClick = UrlPasteAction(this@UrlDownloadFragment)
            clickListener = HistoryFileOpener(this@UrlDownloadFragment, 4)
            longClickListener = AdapterItemCallback(this@UrlDownloadFragment, 0)
            onDialogChoiceClick = UrlPasteAction(this@UrlDownloadFragment)
        }

        // 加载广告
        adViewModelLazy.value.loadAd(context)
        // 监听广告
        adViewModelLazy.value.liveAd
            .observe(viewLifecycleOwner, LiveDataObserver(this, 4))

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Acts only when the fragment is resumed and is becoming visible, and then only redraws
        // row 0. With zero items, including when binding is null, nothing is changed.
        if (isResumed && isVisibleToUser) {
            val itemCount = binding?.rvDownload?.adapter?.itemCount ?: 0
            if (itemCount > 0) {
                adapter.notifyItemChanged(0)
            }
        }
    }

    fun startDownloadTasks(   downloadUrls: List<String>, downloadTasks:DlTasksData? )
    {
        // The permission request is made first, and everything after it needs a live activity.
        // downloadUrls is used only as a non-empty check in the audio branch; what is queued is
        // always mediaBean.
        requestStoragePermission()
        activity?.let { activity ->
            NetworkUtils.prepareDownload(activity)

            if (audioOnly && downloadUrls.isNotEmpty()) {
                DownloadManager.startTasks(
                    arrayListOf(mediaBean), BuildFlags.getSavePath(), UrlSourceInfo(DownloadType.URL_FB, null), "mp3", null
                )
            }else{
                // Keywords are checked in a fixed order: instagram, then facebook or fb, then
                // tiktok, then twitter, then DEFAULT. For example, an instagram URL with
                // instagramMode 2 gives UrlSourceInfo(URL_INS, 2). A URL that contains both
                // "instagram" and "fb" is labelled URL_INS, because the instagram check comes
                // first.
                val urlTask = if (url?.contains("instagram") ?: false) {
                    when (instagramMode) {
                        1 -> UrlSourceInfo(DownloadType.URL_INS, 1)
                        2 -> UrlSourceInfo(DownloadType.URL_INS, 2)
                        3 -> UrlSourceInfo(DownloadType.URL_INS, 3)
                        else -> UrlSourceInfo(DownloadType.URL_INS, null)
                    }
                } else if (url?.let { it.contains("facebook") || it.contains("fb") } ?: false) {
                    UrlSourceInfo(DownloadType.URL_FB, null)
                } else if (url?.contains("tiktok") ?: false) {
                    UrlSourceInfo(DownloadType.URL_TIKTOK, null)
                } else if (url?.contains("twitter") ?: false) {
                    UrlSourceInfo(DownloadType.URL_TWITTER, null)
                } else {
                    UrlSourceInfo(DownloadType.DEFAULT, null)
                }

                // The caller's downloadTasks is passed only here; the audio branch passes null
                // instead.
                DownloadManager.startTasks(
                    arrayListOf(mediaBean), BuildFlags.getSavePath(), urlTask, null, downloadTasks
                )
            }

            downloadStartListener?.invoke()
            val serviceIntent = Intent(activity, DownloadObserveService::class.java)
            // Below API 34 the service is started with ContextCompat.startForegroundService. From
            // API 34 (UPSIDE_DOWN_CAKE) it is started with a plain startService.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                ContextCompat.startForegroundService(activity, serviceIntent)
            else
                activity.startService(serviceIntent)
            // The interstitial path is taken only when the activity is not finishing and the
            // "download_interstitials_ad" placement is configured. It defers IdleAdTask to idle
            // time; otherwise the download info screen opens at once.
            val shouldShowAd = !activity.isFinishing
                    && AdManager.getInstance()
                .isConfigured("download_interstitials_ad")
            if (shouldShowAd) {
                IdleTaskExecutor.executeWhenIdle(IdleAdTask(0, 0))
            } else {
                DownloadInfoActivity.startDownloadInfo(activity)

            }

        }
    }

    /**
     * Returns silently when data or its videoFileData is null.
     */
    fun openMediaFile(data: UrlDownloadBean?) {
        // 待播放的视频信息
        val playData = data?.videoFileData ?: return
        val videoPlayList = ArrayList<VideoFileData>()
        // Builds the playlist in list order, with each row's own file followed by its
        // historyForSmallList children. A row without its own videoFileData contributes nothing,
        // not even its children.
        adapter.items.forEach {  task ->
            task.videoFileData?.let { taskData ->
                videoPlayList.add(taskData)
                task.historyForSmallList?.forEach { child ->
                    child.videoFileData?.let {
                        videoPlayList.add(it)
                    }
                }
            }
        }
        // The file type is matched by substring. For example, "video/mp4" or "audio/mpeg" takes
        // the player branch with the full playlist, "image/jpeg" takes the single-image branch,
        // and null or any other value shows the cannot-play toast.
        val type = playData.type
        if (type == null) {
            Toast.makeText(activity,resources.getString(R.string.str_prompt_file_cannot_play),Toast.LENGTH_SHORT).show()
            return
        }
        if (type.contains("video") || type.contains("audio")) {
            val play = ArrayList<VideoFileData>()
            play.add(playData)
            // 能否默认播放

            if (!VideoPlayerLauncher.tryLaunch(
                    activity, play, videoPlayList, DownloadType.DEFAULT, 2
                )
            ) {

                // This is the fallback, used only when VideoPlayerLauncher.tryLaunch returns
                // false.
                VideoPhotoActivity.startVideoPhotoWithList(
                    requireActivity(), play, videoPlayList, DownloadType.DEFAULT
                )
            }

            return
        } else if (type.contains("image")) {
            val play = ArrayList<VideoFileData>()
            play.add(playData)

            if (!VideoPlayerLauncher.tryLaunch(
                    activity, play, null, DownloadType.DEFAULT, 8
                )
            ) {

                // Same fallback rule as the video branch, but with no playlist passed.
                VideoPhotoActivity.startVideoPhoto(requireActivity(), play, DownloadType.DEFAULT)
            }
            return
        } else {

            Toast.makeText(
                activity, resources.getString(R.string.str_prompt_file_cannot_play),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
    }

    /**
     * Reads the edit text into url. The empty check and the double-click guard both return before
     * any dialog is shown.
     */
    fun handleUrlPaste() {
        activity?.let { activity ->
            url = binding?.etUrlDownload?.text.toString()
            if (!TextUtils.isEmpty(url)) {
                binding?.etUrlDownload?.setText(url)
            }
            if (TextUtils.isEmpty(url)) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    Toast.makeText(activity, R.string.str_url_empty, Toast.LENGTH_SHORT).show()
                }
                return
            }
            // 重复点击
            if (NetworkUtils.isDoubleClick(activity)) {
                return
            }
            // Paste routing checks keywords in this order: instagram, twitter, facebook or fb,
            // tiktok, and then the unsupported-URL error. A URL matching several keywords takes
            // the first branch it matches.
            if (url?.contains("instagram") ?: false) {
                Analytics.getInstance(activity).logEvent("HOME_CLICK_INS_PASTE", "主页点击INS粘贴")
                urlList.clear()
                loadingDialog = DialogUtils.showLoadingDialog(
                    activity,
                    resources.getString(R.string.str_loading), loadingDialog
                )
                val analytics = Analytics.getInstance(activity)
                analytics.logUrl(url)
                // The saved value keeps "" if reading the preference throws.
                var webUrlCookie = ""
                val cookieManager = CookieManager.getInstance()
                val context = context
                try {
                    webUrlCookie = context?.getSharedPreferences(
                        "video_download_info",
                        Context.MODE_PRIVATE
                    )?.getString("current_user_ins_url_cookie", "") ?: ""
                } catch (e: Exception) {
                    val log = e.toString()
                    if (BuildFlags.DEBUG && log != null) {
                        Thread.currentThread().name
                    }
                }

                cookieManager.setAcceptCookie(true)
                // The saved cookie string is split on ";". Each piece is set on the instagram.com
                // origin, and flush persists the cookies before the parser runs with the WebView
                // from the layout.
                val arrayCookies = webUrlCookie.split(";")
                for (someCookie in arrayCookies) {
                    cookieManager.setCookie("https://www.instagram.com/", someCookie)
                }
                cookieManager.flush()
                InsParser.parseInstagram(context,
                    url,
                    CookieInfoProvider.getInsCookieInfo(context),
                    binding?.wv,
                    ParseCallback(this, 0)
                )
            } else if (url?.contains("twitter") ?: false) {
                Analytics.getInstance(activity).logEvent("HOME_CLICK_TIKTOK_PASTE", "主页点击TWITTER粘贴")
                urlList.clear()
                loadingDialog = DialogUtils.showLoadingDialog(
                    activity,
                    resources.getString(R.string.str_loading), loadingDialog
                )
                val connectViewModel = downloadViewModel
                val connectContext = context
                val connectUrl = url
                // Launches TwitterConnectTask only for a URL that is not blank; the loading dialog
                // above has already been shown either way.
                if (connectUrl != null && !connectUrl.isBlank()) {
                    val log = "---------connectUrlByTwitter----------------$connectUrl"
                    if (BuildFlags.DEBUG && log != null) {
                        Thread.currentThread().name
                    }
                    CoroutineLauncher.launch(
                        connectViewModel,
                        TwitterConnectTask(connectContext, connectViewModel, connectUrl, null)
                    )
                }
            } else if (url?.let { it.contains("facebook") || it.contains("fb") } ?: false) {

                Analytics.getInstance(activity).logEvent("HOME_CLICK_INS_PASTE", "主页点击facebook粘贴")
                val currentUrl = url ?: ""
                // The first keyword matched wins. For example, "…/watch/?v=1" gives "feedvideo", a
                // URL containing "gaming" gives "game", one containing "groups" gives "group", and
                // anything else gives "".
                urlType =
                    if (currentUrl.contains("watch")) "feedvideo" else if (currentUrl.contains("gaming")) "game" else if (currentUrl.contains(
                            "groups"
                        )
                    ) "group" else ""
                loadingDialog = DialogUtils.showLoadingDialog(
                    activity,
                    resources.getString(R.string.str_loading), loadingDialog
                )
                // Only the Facebook path checks the network before parsing. When offline it
                // dismisses the loading dialog it just showed and offers the network dialog
                // instead.
                if (NetworkUtils.isNetworkAvailable()) {
                    Analytics.getInstance(activity).logEvent("HOME_START_PARSING_URL", "开始解析网址")
                    InsParser.parseFacebook(context, url, ParseCallback(this, 1))
                } else {
                    DialogUtils.dismissDialog(activity, loadingDialog)
                    DialogUtils.showNetworkDialog(context, DialogCallback(this, 1), retryDialog)
                }
            } else if (url?.contains("tiktok") ?: false) {
                Analytics.getInstance(activity).logEvent("HOME_CLICK_TIKTOK_PASTE", "主页点击TIKTOK粘贴")
                urlList.clear()
                val connectViewModel = downloadViewModel
                val connectContext = context
                val connectUrl = url
                // Here, unlike the Twitter path, the task is launched before the loading dialog is
                // shown, and it also requires a non-null context.
                if (connectContext != null && connectUrl != null && connectUrl.length != 0) {
                    CoroutineLauncher.launch(
                        connectViewModel,
                        TiktokConnectTask(connectContext, connectViewModel, connectUrl, null)
                    )
                }
                loadingDialog = DialogUtils.showLoadingDialog(
                    activity,
                    resources.getString(R.string.str_loading), loadingDialog
                )
            } else {
                // Unsupported URL: the text turns to the error colour, and "ins" is formatted into
                // the error message. The toast is shown only when the context is non-null and is
                // not a finishing or destroyed Activity.
                binding?.etUrlDownload?.setTextColor(
                    ContextCompat.getColor(activity, R.color.color_url_error)
                )
                val context = context
                val showUrl = String.format(resources.getString(R.string.str_url_error), "ins")
                var canShow = true
                if (context != null) {
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                        canShow = false
                    }
                } else {
                    canShow = false
                }
                if (canShow) {
                    Toast.makeText(context, showUrl, Toast.LENGTH_SHORT).show()
                }
            }

        }

    }

    fun handleFacebookResult(result: FacebookUrlBean?, url: String?  ) {
        // Dismisses the loading dialog first, so it closes on every outcome. There are four
        // outcomes: live stream, a usable link, a failure while online, and a failure while
        // offline.
        DialogUtils.dismissDialog(context,loadingDialog)
        if (result!=null && result.is_live_streaming) {
            var streamingLoadingText: String? = null
            activity?.resources?.let {
                streamingLoadingText = it.getString(R.string.str_video_live_dash)
            }
            // The live-stream toast uses the application context, so it still shows if the
            // fragment is detaching. It returns without offering a download.
            if (streamingLoadingText != null && !TextUtils.isEmpty(streamingLoadingText)) {

                Toast.makeText(
                    VideoDownApplication.getAppContext(),
                    streamingLoadingText,
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }else if (result!=null && result.isHasUrl()) {
            try {
                // Any exception while showing the download dialog or logging is caught here, so in
                // that case the user sees neither the dialog nor a failure message.
                DialogUtils.showDownloadDialog(context, dialogViewModelLazy.value, result.src, result, DownloadDialogCallback(this, result, 9, url))
                Analytics.getInstance(activity).logEvent(
                    "FACEBOOK_DOWNlOAD_SHOW", "url下载弹窗展示"
                )

            } catch (e: Exception) {
                val log = e.toString()
                if (BuildFlags.DEBUG && log != null) {
                    Thread.currentThread().name
                }
            }


        } else if (NetworkUtils.isNetworkAvailable()) {
            Analytics.getInstance(activity).logEvent("LOADING_FAIL_FB", "FB获取链接失败")
            // An online failure toasts through the application context, and only when that context
            // is non-null.
            val applicationContext = context?.applicationContext
            if (applicationContext != null) {
                if (applicationContext is Activity && (applicationContext.isFinishing || applicationContext.isDestroyed)) {
                    return
                }
                Toast.makeText(applicationContext, R.string.str_loading_fail, Toast.LENGTH_SHORT).show()
            }
        } else {
            // With no network, the offline dialog is shown instead of a failure toast.
            DialogUtils.showNetworkDialog(context, DialogCallback(this, 0), retryDialog)
        }
    }

    fun handleParseResult(  url: String?,     dlTasksData: DlTasksData?,     urls: ArrayList<String>?) {
        // Dismisses the loading dialog before the detach check, so it closes even when the
        // fragment is detached or the activity is finishing.
        DialogUtils.dismissDialog(context,loadingDialog)
        if (BuildFlags.DEBUG) {
            Thread.currentThread().name
        }
        if (context == null || activity == null || activity?.isFinishing == true) {
            return
        }

        // Clears the saved video URL info and lastUrl on every result that reaches this point,
        // whether it succeeded or failed.
        PrefUtils.clearVideoUrlInfo(context)
        lastUrl = null
        if (BuildFlags.DEBUG) {
            Thread.currentThread().name
        }
        // Success requires a URL, task data and at least one media URL; anything less counts as a
        // failure below.
        if (url != null
            && dlTasksData !=  null
            && !urls.isNullOrEmpty()
        ) {
            // An Instagram video that has a thumbnail shows a choice dialog instead of downloading
            // directly. The dialog's cover is loaded with Glide, and its two size labels are
            // filled by parseUrl from urls[0] and from the thumbnail URL.
            if (url.contains("instagram") && urls.size > 0 && dlTasksData.isVideo && dlTasksData.thumbUrl.length > 0) {
                //ins链接且返回为视频、有缩略图时,弹出提示框
                val dialog =
                    DialogUtils.showChooseDialog(
                        getActivity(),
                        InstagramChooseCallback(this, urls, 5, dlTasksData)

                    )
                if (dialog != null) {
                    Glide.with(this)
                        .load(dlTasksData.thumbUrl)
                        .into(dialog.findViewById<ImageView>(R.id.ivChooseCover))
                    downloadViewModel.parseUrl(
                        dialog.findViewById<TextView>(R.id.tvChooseVideoSize), urls[0]
                    )
                    downloadViewModel.parseUrl(
                        dialog.findViewById<TextView>(R.id.tvChooseCoverSize), dlTasksData.thumbUrl
                    )
                }
                return
            } else {
                // Rebuilds mediaBean from scratch, with one WrapVideoFileData per URL in the
                // returned order, and copies the caption and label. Storage permission is then
                // requested with a callback that carries the same urls and task data.
                mediaBean.mediaBeanList.clear()
                for (u in urls) {
                    val data = WrapVideoFileData()
                    data.path = u
                    mediaBean.mediaBeanList.add(data)
                }
                mediaBean.captionText = dlTasksData.caption
                mediaBean.setLabel(dlTasksData.labString)
                if (activity != null) {
                    audioOnly = false
                    activity?.let {
                        StoragePermissionHelper.request(
                            it, "write_storage", StoragePermissionCallback(this, urls, dlTasksData, 0)
                        )
                    }
                }
            }
        } else if (url != null && !url.isBlank() && url.contains("instagram")) {
            // retryCount lives in the companion, so it is shared by all instances and survives
            // view recreation. It is incremented before the test: failures 1 and 2 show the
            // message dialog, failure 3 gives 3 % 3 == 0 and shows the retry dialog, and failure 6
            // shows it again.
            if (   ++retryCount % 3 == 0 ) {
                // A null context returns here, before the toast below.
                val c = context ?: return
                retryDialog = DialogUtils.showRetryDialog(c, RetryCallback(this, 7), retryDialog)
            } else {
                val c = context ?: return
                Analytics.getInstance(c).logEvent("下载失败重试弹窗展示", "下载失败重试弹窗展示")
                DialogUtils.showMessageDialog(c,
                    getString(R.string.home_fail_dialog),
                    RetryMessageCallback(this, 10)
                )
            }

            // The no-analysis toast is shown in both retry branches, and only while the activity
            // is alive.
            val currentActivity = activity
            if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {

                Toast.makeText(
                    currentActivity, R.string.str_analyse_no
                    , Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // Failures that are not Instagram, including a null or empty URL list, are logged per
            // platform. They then toast through the application context, and only when that
            // context is non-null.
            var loadingFail = true
            if (url != null && url.contains("instagram")) {
                Analytics.getInstance(activity).logEvent("LOADING_FAIL_INS", "INS获取链接失败")
            } else if (url != null && url.contains("tiktok")) {
                Analytics.getInstance(activity).logEvent("LOADING_FAIL_TIKTOK", "TIKTOK获取链接失败")
            }
            val applicationContext = context?.applicationContext
            if (applicationContext != null) {
                if (applicationContext is Activity && (applicationContext.isFinishing || applicationContext.isDestroyed)) {
                    loadingFail = false
                }
            } else {
                loadingFail = false
            }
            if (loadingFail) {
                Toast.makeText(applicationContext, R.string.str_loading_fail, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    companion object {
        @JvmField
        var retryCount = 0
    }

}
