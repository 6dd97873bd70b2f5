/*
 * Hosts the app's four-page main screen: a pager of play, URL-download, browser and story
 * fragments switched by a custom tab strip, a navigation drawer of settings entries, and a toolbar
 * menu whose items change with the page. onCreate wires ads, EventBus and the view-model config
 * load, then builds the views, runs one-time startup work (ad receivers, push topics, update
 * check) and observes view-model data. Much of the behaviour arrives as main-thread EventBus
 * events from other screens: login changes, favorite toggles, batches of media to download and
 * reward results. Several methods reach pages by fixed index in the fragments list, so the order
 * built in initView must be kept. Preferences under "video_download_info" carry state between
 * launches, such as story type, item layout and reward counts.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.obsavel.maincomponent.app.VideoDownApplication
import bus.EventPoster
import bus.GlobalFlags
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.ad.adbase.IdleTaskExecutor
import idle.IdleAdTask
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.interfaces.NormalAdListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.prirara.retouch.update.wrap.UpdateServiceWrap
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.PayerEvent
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.ads.util.AdViewModel
import com.obsavel.videodownload.base.BaseStoragePermissionActivity
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment
import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment
import com.obsavel.videodownload.mvvm.ui.fragment.MainContainerFragment
import com.obsavel.videodownload.mvvm.ui.fragment.PlayFragment
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService
import com.obsavel.videodownload.mvvm.viewmodel.MainViewModel
import common.CommonUtils
import config.RemoteConfigHelper
import coroutine.CoroutineLauncher
import com.liulishuo.okdownload.DownloadTask
import device.DeviceUtils
import dialogs.DialogUtils
import obtera.ins.fb.twitter.videodownloader.databinding.ActivityMainBinding
import downloader.DownloadManager
import types.DownloadType
import helper.PermissionUtils
import prefs.PrefUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import message.AppEvent
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import network.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import push.PushClickHandler
import source.UrlSourceInfo
import support.AdPreloader
import support.VideoPlayerLauncher
import dialog.ChooseDialog
import widget.DialogCountDownTimer

/**
 * Also the click listener for every drawer entry; onClick dispatches on the clicked view's id.
 */
class MainActivity : BaseStoragePermissionActivity(), View.OnClickListener {

    /**
     * Set in onCreate before initView, initData and observerData run; every view access goes
     * through it.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Kept so onBackPressed can reach the browser page (index 2) and the story page (index 3)
     * through getItem.
     */
    private var pagerAdapter: MainPagerAdapter? = null
    /**
     * Cookie last read from preferences by the login events; a nonblank value means the story
     * container shows its page 1.
     */
    private var userCookie: String? = null
    /**
     * Set by the URL page's download-start callback and cleared when the download record item is
     * tapped; onPrepareOptionsMenu picks the download icon from it.
     */
    private var showDownloadNewBadge = false
    private var dialog: Dialog? = null
    /**
     * Receivers for the ad placements, registered in initData and unregistered and nulled in
     * onDestroy.
     */
    private var playInterstitialReceiver: AdBroadcastReceiver? = null
    private var downloadInterstitialReceiver: AdBroadcastReceiver? = null
    private var rewardReceiver: AdBroadcastReceiver? = null
    private var rewardActiveReceiver: AdBroadcastReceiver? = null
    private var tabInterstitialReceiver: AdBroadcastReceiver? = null //tab切换插屏广告

    /**
     * Set when the remote update version code exceeds 62; it forces the launch-time update check
     * even inside the daily window.
     */
    private var updateAvailable = false
    /**
     * Request code matched in onActivityResult when returning from the notification settings
     * screen.
     */
    private val notificationRequestCode = 1000

    private val mainViewModel by viewModels<MainViewModel>()
    private val adViewModel by viewModels<AdViewModel>()
    /**
     * Fixed order: 0 play, 1 URL download, 2 browser, 3 story container; onNewIntent, the menu
     * handlers and the login handlers cast by these indices.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * 1 or 2, taken from share text or the stored "story_type"; it picks the instructions page and
     * the analytics event for the story tab.
     */
    private var storyType = 1
    /**
     * Passed to the view model's story-type load in onEventSticky.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Last selected page; updated by the pager listener and by intents, and re-applied when
     * AppEvent 1002 arrives.
     */
    private var tabIndex = 1
    /**
     * One reusable download batch; each VideoPhotoDownloadEvent clears and refills its list before
     * handing it to DownloadManager.
     */
    private val mediaBean = DownloadMediaBean()
    /**
     * Gates the h5 ad menu item: its click acts, and its icon shows after a remote config fetch,
     * only while this is false.
     */
    private var canShowInterAd = true
    private var adId = "00000000-0000-0000-0000-000000000000"

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started; the update library launches through it and the result is
     * ignored.
     */
    private val updateLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * While the shared popup window is showing, a touch only dismisses it and super is not called,
     * so no view receives that event. Otherwise the event dispatches normally, and an
     * IllegalArgumentException thrown during dispatch is swallowed and reported as unhandled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (CommonUtils.popupWindow != null && CommonUtils.popupWindow!!.isShowing) {
            /**点击dismiss掉,屏蔽触摸事件*/
            CommonUtils.popupWindow?.dismiss()
            return false
        } else {
            try {
                // 回复正常
                return super.dispatchTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                e.toString()
            }
        }
        return false
    }

    // Debug-only logging; only the debug flag check remains in this build.
    private fun logDebug(message: String?) {
        if (CommonUtils.isDebug && message != null) {
            Thread.currentThread().name
        }
    }

    // Walks a long message in 1998-character chunks.
    private fun logLong(message: String) {
        var rest = message
        while (rest.length > 1998) {
            rest.substring(0, 1998)
            rest = rest.substring(1998)
        }
    }

    /**
     * Order matters: the ad loader is registered before super, the binding is set before any view
     * access, and EventBus registers early so the sticky ads-init event reaches onEventSticky.
     * initView runs before initData and observerData because it reads the launch intent and sets
     * up the pages both of them rely on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AdLoad.register(this)
        super.onCreate(savedInstanceState)
        // Zero animation ids remove the enter transition of this activity.
        overridePendingTransition(0, 0)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //EventBus 注册
        EventBus.getDefault().register(this)
        //启动协程
        CoroutineLauncher.launch(mainViewModel) {
            mainViewModel.getConfig()
        }
        //广告初始化
        adViewModel.init(this)
        initView()
        initData()
        observerData()
    }

    /**
     * One-time startup work: registers the ad broadcast receivers, asks for storage permission,
     * resets the rate-us counter when the stored version string differs, keeps the push topic
     * subscriptions in line with the device locale and app version, then decides whether to run
     * the update check.
     */
    private fun initData() {
        //注册广播
        playInterstitialReceiver = AdBroadcastReceiver.registerAdReceiver(this, "play_ad_interstitial")
        // Each listener body is empty; the receivers are released again in onDestroy.
        playInterstitialReceiver?.addAdListener { }

        downloadInterstitialReceiver = AdBroadcastReceiver.registerAdReceiver(this, "download_ad_interstitial")
        downloadInterstitialReceiver?.addAdListener { }

        rewardReceiver = AdBroadcastReceiver.registerAdReceiver(this, "reward_video")
        rewardReceiver?.addAdListener { }

        rewardActiveReceiver = AdBroadcastReceiver.registerAdReceiver(this, "reward_active_video")
        rewardActiveReceiver?.addAdListener { }

        tabInterstitialReceiver = AdBroadcastReceiver.registerAdReceiver(this, "tab_ad_interstitial")
        tabInterstitialReceiver?.addAdListener { }

        //请求存储权限
        PermissionUtils.request(this, "storage") { }
        // 1.0.2版本清除评分弹窗数据
        val version = PrefUtils.getString(this, "app_ver")
        // Runs once per change of the stored string: the counter resets and the new value is
        // saved, so later launches skip this block.
        if (version != "1.0.2.0") {
            //重置
            PrefUtils.putInt(this, 0, "shared_pref_rate_us_new_times")
            PrefUtils.putString(this, "app_ver", "1.0.2.0")
        }

        //FireBase订阅topic
        val lang: String? = try {
            val locale = resources.configuration.locale
            locale.language + "-" + locale.country
        } catch (e: Exception) {
            logDebug(e.toString())
            null
        }
        // Maps the locale to a language topic: "en-US" gives "en_US", "zh-CN" gives "zh_CN", any
        // other "zh" locale gives "zh_TW", and "fr-FR" gives "fr". lang is asserted non-null, so
        // if the locale read above failed, this line throws.
        val langCode: String = if (lang!!.startsWith("en")) {
            "en_US"
        } else if (lang.startsWith("zh")) {
            if ("zh-CN" == lang) "zh_CN" else "zh_TW"
        } else {
            lang.split("-".toRegex()).toTypedArray()[0]
        }
        var versionCode: Int
        try {
            if (!TextUtils.isEmpty("1.0.2.0")) {
                val buffer = StringBuffer()
                val parts = "1.0.2.0".split("\\.".toRegex()).toTypedArray()
                var index = 0
                while (index < parts.size && index <= 2) {
                    val part = StringBuffer()
                    if (index > 1) {
                        for (charIndex in 0 until parts[index].length) {
                            val ch = parts[index][charIndex].toString()
                            if (ch != "" && ch.matches("^-?\\d*$".toRegex())) {
                                part.append(ch)
                            } else if (ch != ".") {
                                break
                            }
                        }
                    } else {
                        part.append(parts[index])
                    }
                    while (part.length < 3) {
                        part.insert(0, 0)
                    }
                    buffer.append(part)
                    index++
                }
                while (buffer.length < 9) {
                    buffer.append(0)
                }
                versionCode = Integer.valueOf(buffer.toString())
            } else {
                versionCode = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            versionCode = 0
        }
        // Stored topics from the last launch: when a current value differs, the old topic is
        // unsubscribed before the new value is saved; on first run (empty, or 0 for the version)
        // the value is only saved. The current topics are then subscribed on every launch.
        // Example: stored "fr" with locale now "de-DE" unsubscribes "fr" and stores "de".
        val topicVersion = PrefUtils.getInt(this, 0, "topic_version")
        val topicLang = PrefUtils.getString(this, "topic_lang")
        val topicLangCountry = PrefUtils.getString(this, "topic_lang_country")
        try {
            // Any exception in this block is printed and skips the remaining topic work, including
            // the subscriptions.
            val messaging = FirebaseMessaging.getInstance()
            if (topicLang.isNullOrEmpty()) {
                PrefUtils.putString(this, "topic_lang", langCode)
            } else if (topicLang != langCode) {
                messaging.unsubscribeFromTopic(topicLang)
                PrefUtils.putString(this, "topic_lang", langCode)
            }
            if (topicLangCountry.isNullOrEmpty()) {
                PrefUtils.putString(this, "topic_lang_country", lang)
            } else if (topicLangCountry != lang) {
                messaging.unsubscribeFromTopic(topicLangCountry)
                PrefUtils.putString(this, "topic_lang_country", lang)
            }
            if (topicVersion == 0) {
                PrefUtils.putInt(this, versionCode, "topic_version")
            } else if (topicVersion != versionCode) {
                messaging.unsubscribeFromTopic(topicVersion.toString())
                PrefUtils.putInt(this, versionCode, "topic_version")
            }
            // Test devices also join the "TestDevice" topic.
            if (DeviceUtils.isTestDevice(this)) {
                if (CommonUtils.isDebug) {
                    Thread.currentThread().name
                }
                messaging.subscribeToTopic("TestDevice")
            }
            messaging.subscribeToTopic(langCode)
            messaging.subscribeToTopic(lang)
            messaging.subscribeToTopic(versionCode.toString())
            logDebug("=====$langCode == $lang == $versionCode")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Registers the update checker if one exists; paired with unregister in onDestroy.
        UpdateServiceWrap.checker.value?.register()
        val downloadInBackground = resources.getString(R.string.update_lib_download_in_background)
        val updateTitle = resources.getString(R.string.lp1049)
        val defaultToast = resources.getString(R.string.update_lib_default_toast)
        if (RemoteConfigHelper.instance.getUpdateVersionCode().toInt() > 62) {
            updateAvailable = true
        }
        val currentTimeMillis = System.currentTimeMillis()
        var lastCheckTime = 0L
        try {
            // A failed preference read leaves lastCheckTime at 0, which makes the check due.
            lastCheckTime = getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                .getLong("app_version_today_check", 0L)
        } catch (e: Exception) {
            logDebug(e.toString())
        }
        // Due when more than 86400000 ms (24 hours) have passed since the stored
        // "app_version_today_check" time; with no stored time the check is always due.
        val checkDue = currentTimeMillis - lastCheckTime > 86400000L
        if (updateAvailable || checkDue) {
            // Launch check: the empty fourth argument and false last argument differ from the
            // drawer's version entry, which passes a latest-version toast and true.
            UpdateServiceWrap.checkUpdate(
                downloadInBackground, updateTitle, defaultToast, "",
                updateLauncher, supportFragmentManager, false
            )
        }
        // Red dot beside the version entry follows the "app_version_new" flag.
        binding.layoutNavigation.viewSettingVersionRed.visibility =
            if (PrefUtils.getBoolean(VideoDownApplication.instance!!, "app_version_new", false)) View.VISIBLE else View.GONE
    }

    /**
     * Builds the toolbar, pages and tabs from the launch intent: "shareText" goes to the URL page
     * and decides the story type, "browserUrl" goes to the browser page, and "tabIndex" (default
     * 1) picks the first page. It then wires drawer clicks, shows the download path and version,
     * selects the starting tab, shows the disclaimer while its flag is false, and finally hands
     * push-click extras to handleClickIntent.
     */
    private fun initView() {
        setSupportActionBar(binding.layoutMain.toolBarMainActivity)
        binding.layoutMain.toolBarMainActivity.setNavigationIcon(R.drawable.ic_titlebar_menu)
        supportActionBar?.setTitle(R.string.str_downloader)
        binding.layoutMain.toolBarMainActivity.setNavigationOnClickListener { toggleDrawer() }
        binding.drawerLayoutMainActivity.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {})
        binding.layoutMain.viewPagerMainActivity.setScroll(false)

        val bundle = Bundle()
        val shareText = intent.getStringExtra("shareText")
        val tabIndex = intent.getIntExtra("tabIndex", 1)
        val browserUrl = intent.getStringExtra("browserUrl")
        this.tabIndex = tabIndex
        logDebug("====520 MainActivity的tabIndex：$tabIndex")
        logDebug("====520 MainActivity的shareText：$shareText")
        // Share text containing "facebook" or "fb" sets story type 2, anything else 1; either is
        // saved under "story_type" so launches without share text reuse it. Example: shared text
        // holding "fb" gives 2.
        if (shareText != null) {
            storyType = if (!shareText.contains("facebook") && !shareText.contains("fb")) {
                try {
                    val editor = getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit()
                    editor.putInt("story_type", 1)
                    editor.apply()
                } catch (e: Exception) {
                    logDebug(e.toString())
                }
                1
            } else {
                try {
                    val editor = getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit()
                    editor.putInt("story_type", 2)
                    editor.apply()
                } catch (e: Exception) {
                    logDebug(e.toString())
                }
                2
            }
            bundle.putString("shareText", shareText)
        } else {
            // Without share text the stored type is used, falling back to 1 if missing or
            // unreadable.
            storyType = try {
                getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("story_type", 1)
            } catch (e: Exception) {
                logDebug(e.toString())
                1
            }
        }

        // Cleared first, so the list holds exactly these four pages in this order.
        fragments.clear()
        fragments.add(PlayFragment())
        val urlDownloadFragment = UrlDownloadFragment()
        urlDownloadFragment.arguments = bundle
        fragments.add(urlDownloadFragment)
        val browserFragment = BrowserFragment()
        val browserBundle = Bundle()
        browserBundle.putString("browserUrl", browserUrl)
        browserFragment.arguments = browserBundle
        fragments.add(browserFragment)
        fragments.add(MainContainerFragment())
        // Flags the download icon badge and re-runs onPrepareOptionsMenu when the URL page starts
        // a download.
        urlDownloadFragment.downloadStartListener = {
            showDownloadNewBadge = true
            invalidateOptionsMenu()
        }
        val adapter = MainPagerAdapter(supportFragmentManager, fragments)
        pagerAdapter = adapter
        binding.layoutMain.viewPagerMainActivity.adapter = adapter
        // With four pages, a limit of 3 keeps every page attached, so switching tabs does not
        // destroy any page's view.
        binding.layoutMain.viewPagerMainActivity.offscreenPageLimit = 3

        // Each tab gets a custom view whose click only moves the pager; the page listener below
        // then selects the tab, recolors labels and logs, so taps and programmatic changes share
        // one update path.
        val playTab = binding.layoutMain.tabLayoutMainActivity.newTab()
        playTab.setCustomView(R.layout.layout_tab_play)
        val urlTab = binding.layoutMain.tabLayoutMainActivity.newTab()
        urlTab.setCustomView(R.layout.layout_tab_url)
        val browserTab = binding.layoutMain.tabLayoutMainActivity.newTab()
        browserTab.setCustomView(R.layout.layout_tab_browser)
        val storyTab = binding.layoutMain.tabLayoutMainActivity.newTab()
        storyTab.setCustomView(R.layout.layout_tab_story)
        (playTab.customView as LinearLayout).setOnClickListener { setCurrentTab(0) }
        (urlTab.customView as LinearLayout).setOnClickListener { setCurrentTab(1) }
        (browserTab.customView as LinearLayout).setOnClickListener { setCurrentTab(2) }
        (storyTab.customView as LinearLayout).setOnClickListener { setCurrentTab(3) }
        binding.layoutMain.tabLayoutMainActivity.addTab(playTab)
        binding.layoutMain.tabLayoutMainActivity.addTab(urlTab)
        binding.layoutMain.tabLayoutMainActivity.addTab(browserTab)
        binding.layoutMain.tabLayoutMainActivity.addTab(storyTab)
        // The single place where a page change updates tabIndex, the selected tab and the label
        // colors.
        binding.layoutMain.viewPagerMainActivity.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                this@MainActivity.tabIndex = position
                binding.layoutMain.tabLayoutMainActivity.getTabAt(position)?.select()
                updateTabSelection(position)
                // Every tenth tab switch offers the tab interstitial.
                MainViewModel.showTabInterstitialAd(this@MainActivity)
            }
        })

        // Every drawer entry routes to onClick below.
        binding.layoutNavigation.tvNavigationInstruction.setOnClickListener(this)
        binding.layoutNavigation.llNavigationMoreApps.setOnClickListener(this)
        binding.layoutNavigation.tvNavigationMaxDownloadSetting.setOnClickListener(this)
        binding.layoutNavigation.tvNavigationPrivacy.setOnClickListener(this)
        binding.layoutNavigation.tvNavigationAgreement.setOnClickListener(this)
        binding.layoutNavigation.tvNavigationShareApp.setOnClickListener(this)
        binding.layoutNavigation.tvRateUs.setOnClickListener(this)
        binding.layoutNavigation.tvDisclaimer.setOnClickListener(this)
        binding.layoutNavigation.tvGoogleVip.setOnClickListener(this)
        binding.layoutNavigation.clVersion.setOnClickListener(this)

        // The shown path is the external storage root plus DCIM/1InsDownloader; it stays empty if
        // the storage lookup throws.
        var downloadPath = ""
        try {
            downloadPath = Environment.getExternalStorageDirectory().absolutePath +
                    File.separator + "DCIM" + File.separator + "1InsDownloader"
        } catch (e: Exception) {
        }
        binding.layoutNavigation.tvNavigationDownloadLocationPath.text = downloadPath

        // Version name from the package info, left as an empty string when absent.
        var versionName: String? = ""
        if (packageManager?.getPackageInfo(packageName, 0)?.versionName != null) {
            versionName = packageManager?.getPackageInfo(packageName, 0)?.versionName!!
        }
        binding.layoutNavigation.tvVersionInfo.text = versionName

        // Colors and tab are applied directly because setCurrentTab fires onPageSelected only when
        // the page changes, which it does not for index 0 on a fresh pager.
        updateTabSelection(this.tabIndex)
        binding.layoutMain.tabLayoutMainActivity.getTabAt(this.tabIndex)?.select()
        setCurrentTab(this.tabIndex)

        val disclaimerShown = try {
            getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getBoolean("disclaimer_is_show", false)
        } catch (e: Exception) {
            logDebug(e.toString())
            false
        }
        // Shown on every launch while "disclaimer_is_show" is false or unreadable.
        if (!disclaimerShown) {
            DialogUtils.showDisclaimerDialog(this) { }
        }
        // Push-click extras are handled after the pages exist.
        handleClickIntent()
    }

    /**
     * Returns true once all three extras are present and "clickType" is nonblank, then passes them
     * to PushClickHandler. handled is set before the call, so an exception from the handler, or
     * from a missing "clickValue" or "h5Url", still reports true. onNewIntent uses the result to
     * skip its share and tab handling.
     */
    private fun handleClickIntent(): Boolean {
        var handled = false
        if (intent.hasExtra("clickType") && intent.hasExtra("clickValue") && intent.hasExtra("h5Url")) {
            try {
                val clickType = intent.getStringExtra("clickType")
                val clickValue = intent.getStringExtra("clickValue")
                val h5Url = intent.getStringExtra("h5Url")
                val pushType = intent.getStringExtra("pushType")
                if (clickType != null && !clickType.isBlank()) {
                    handled = true
                    PushClickHandler.handle(this, clickType, clickValue!!, h5Url!!, pushType)
                }
            } catch (e: Exception) {
                logLong(e.toString())
            }
        }
        return handled
    }

    /** Opens the settings drawer (the story pages' settings button). */
    fun gotoSettings() {
        binding.drawerLayoutMainActivity.openDrawer(GravityCompat.START)
    }

    /**
     * Bound to the toolbar navigation icon in initView.
     */
    fun toggleDrawer() {
        if (binding.drawerLayoutMainActivity.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayoutMainActivity.closeDrawer(GravityCompat.START)
        } else {
            binding.drawerLayoutMainActivity.openDrawer(GravityCompat.START)
        }
    }

    private fun observerData() {
        // When the story type changes while the story tab is selected, the pager is reset to page
        // 3 without animation.
        mainViewModel.storyTypeLiveData.observe(this) {
            if (binding.layoutMain.tabLayoutMainActivity.selectedTabPosition == 3) {
                binding.layoutMain.viewPagerMainActivity.setCurrentItem(3, false)
            }
        }
        //广告观察者
        adViewModel.continueLoginLiveEvent.observe(this) { }
    }

    /**
     * Only the notification request code is handled: on return, notifications are checked and, if
     * enabled, startNotification is called; a failed check counts as disabled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == notificationRequestCode) {
            val notificationsEnabled = try {
                NotificationManagerCompat.from(this).areNotificationsEnabled()
            } catch (e: Exception) {
                logLong(e.toString())
                false
            }
            if (notificationsEnabled) {
                PrefUtils.startNotification(VideoDownApplication.instance!!)
            }
        }
    }

    /**
     * Back is consumed in this order: close the open drawer, step back in the browser page's web
     * view, step back in the story page's FacebookFragment web view (found by tag among page 3's
     * child fragments), and only then offer the exit dialog. The activity finishes only through
     * that dialog's exit button.
     */
    override fun onBackPressed() {
        val browserPage = pagerAdapter?.getItem(2)
        val storyPage = pagerAdapter?.getItem(3)?.childFragmentManager?.findFragmentByTag("FacebookFragment")
        if (binding.drawerLayoutMainActivity.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayoutMainActivity.closeDrawer(GravityCompat.START)
        } else {
            if (browserPage is BrowserFragment) {
                if (browserPage.webView?.canGoBack() == true) {
                    browserPage.webView?.goBack()
                    return
                }
            }
            if (storyPage is FacebookFragment) {
                if (storyPage.binding?.webViewFacebookFragment?.canGoBack() == true) {
                    storyPage.binding?.webViewFacebookFragment?.goBack()
                    return
                }
            }
            val onExit = {}
            Analytics.getInstance(this).logEvent("App触发退出广告弹窗", "App触发退出广告弹窗")
            val exitDialog = ChooseDialog(this, R.layout.dialog_exit)
            // The exit ad is requested only when its placement is configured, and shown over the
            // dialog once loaded.
            if (AdLoad.isConfigured("exit_ad")) {
                AdLoad.load(adPlacementId = "exit_ad", onResult = { result ->
                    if (result is AdResult.SuccessAdResult) AdLoad.showFullScreenAd(this, result, NormalAdListener())
                })
            }
            exitDialog.findViewById<View>(R.id.tvExit).setOnClickListener {
                exitDialog.dismiss()
                onExit()
                finish()
            }
            // Back cannot cancel the dialog, but a touch outside it can, which leaves the user in
            // the app.
            exitDialog.setCancelable(false)
            exitDialog.setCanceledOnTouchOutside(true)
            exitDialog.window?.setGravity(Gravity.BOTTOM)
            exitDialog.show()
        }
    }

    /**
     * Handles the drawer entries registered in initView; ids without a branch are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvNavigationInstruction -> {
                val intent = Intent(this, InstructionsDetailActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("fromSplash", false)
                startActivity(intent)
                Analytics.getInstance(this).logEvent("SETTINGS_CLICK_INSTRUCTIONS", "设置点击使用说明")
            }
            R.id.llNavigationMoreApps -> {
                startActivity(Intent(this, MoreAppsActivity::class.java))
                Analytics.getInstance(this).logEvent("SETTING_CLICK_MORE_APPS", "设置点击更多应用")
            }
            R.id.tvNavigationPrivacy -> {
                val title = resources.getString(R.string.str_navigation_privacy)
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "https://static.example/privacy/ins_downloader_privacy_policy.html")
                intent.putExtra("title", title)
                startActivity(intent)
                Analytics.getInstance(this).logEvent("SETTINGS_CLICK_PRIVACY_POLICY", "设置点击隐私政策")
            }
            R.id.tvNavigationAgreement -> {
                val title = resources.getString(R.string.str_user_agreement)
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", "https://static.example/privacy/ins_downloader_terms_of_use.html")
                intent.putExtra("title", title)
                startActivity(intent)
                Analytics.getInstance(this).logEvent("SETTING_CLICK_USERAGREEMENT", "设置页点击用户协议")
            }
            R.id.tvRateUs -> {
                DialogUtils.showRateUsDialog(this, false)
                Analytics.getInstance(this).logEvent("SETTING_CLICK_RATEUS", "设置点击评价我们")
            }
            R.id.tvDisclaimer -> {
                DialogUtils.showDisclaimerDialog(this) { }
            }
            // The chooser starts only when some app resolves the plain-text send intent; any
            // failure is only logged.
            R.id.tvNavigationShareApp -> {
                Analytics.getInstance(this).logEvent("SETTING_CLICK_SHAREUS", "设置页点击分享应用")
                val shareContent = TextUtils.concat(
                    resources.getString(R.string.str_share_app_content),
                    "https://play.google.com/store/apps/details?id=music.videomaker.editor.tempo.vinkle.beat.vunkle.effect"
                ).toString()
                val shareTitle = resources.getString(R.string.str_share_app_title)
                try {
                    val intent = Intent("android.intent.action.SEND")
                    intent.putExtra("android.intent.extra.TEXT", shareContent)
                    intent.type = "text/plain"
                    val chooser = Intent.createChooser(intent, shareTitle)
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(chooser)
                    }
                } catch (e: Exception) {
                    logDebug(e.toString())
                }
            }
            R.id.tvNavigationMaxDownloadSetting -> {
                Analytics.getInstance(this).logEvent("点击主页下载任务设置", "点击主页下载任务设置")
                DialogUtils.showMaxDownloadDialog(this)
            }
            // Manual check from the drawer: the true flag and the latest-version toast differ from
            // the launch check, and the red dot is then refreshed from "app_version_new" in
            // "video_download_info".
            R.id.clVersion -> {
                val downloadInBackground = resources.getString(R.string.update_lib_download_in_background)
                val updateTitle = resources.getString(R.string.lp1049)
                val defaultToast = resources.getString(R.string.update_lib_default_toast)
                val latestToast = resources.getString(R.string.lp1027)
                if (RemoteConfigHelper.instance.getUpdateVersionCode().toInt() > 62) {
                    updateAvailable = true
                }
                UpdateServiceWrap.checkUpdate(
                    downloadInBackground, updateTitle, defaultToast, latestToast,
                    updateLauncher, supportFragmentManager, true
                )
                val versionRed = binding.layoutNavigation.viewSettingVersionRed
                val context: Context = VideoDownApplication.instance!!
                val hasNewVersion = try {
                    context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                        .getBoolean("app_version_new", false)
                } catch (e: Exception) {
                    logDebug(e.toString())
                    false
                }
                versionRed.visibility = if (!hasNewVersion) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Invalidates the menu so onPrepareOptionsMenu shows the items for the new page, shows the
     * toolbar on pages 0 to 2 and hides it on page 3, and colors the selected label with the theme
     * color and the rest grey. It then logs one click event per page; on page 3 the event follows
     * storyType, and a value other than 1 or 2, or an index outside 0 to 3, logs nothing.
     */
    private fun updateTabSelection(index: Int) {
        invalidateOptionsMenu()
        when (index) {
            0 -> {
                binding.layoutMain.toolBarMainActivity.visibility = View.VISIBLE
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabStory)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_C1C1C1
                    )
                )
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabUrl)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_C1C1C1
                    )
                )
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabBrowser)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_C1C1C1
                    )
                )
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabPlay)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_theme
                    )
                )
            }
            1 -> {
                binding.layoutMain.toolBarMainActivity.visibility = View.VISIBLE
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabStory)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_C1C1C1
                    )
                )
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabUrl)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_theme
                    )
                )
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabBrowser)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_C1C1C1
                    )
                )
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabPlay)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_C1C1C1
                    )
                )
            }
            2 -> {
                binding.layoutMain.toolBarMainActivity.visibility = View.VISIBLE
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabStory)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_C1C1C1
                    )
                )
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabUrl)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_C1C1C1
                    )
                )
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabBrowser)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_theme
                    )
                )
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabPlay)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_C1C1C1
                    )
                )
            }
            3 -> {
                binding.layoutMain.toolBarMainActivity.visibility = View.GONE
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabStory)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_theme
                    )
                )
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabUrl)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_C1C1C1
                    )
                )
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabBrowser)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_C1C1C1
                    )
                )
                binding.layoutMain.tabLayoutMainActivity.findViewById<TextView>(R.id.tvTabPlay)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.color_C1C1C1
                    )
                )
            }
        }

        when (index) {
            0 -> Analytics.getInstance(this)
                .logEvent("HOME_CLICK_PLAY", "点击play页tab")
            1 -> Analytics.getInstance(this)
                .logEvent("HOME_CLICK_URL", "主页点击URL")
            2 -> Analytics.getInstance(this)
                .logEvent("HOME_CLICK_BROWSER", "主页点击推荐")
            3 -> {
                when (storyType) {
                    1 -> Analytics.getInstance(this)
                        .logEvent("HOME_CLICK_INSTAGRAM", "主页点击INS")
                    2 -> Analytics.getInstance(this)
                        .logEvent("HOME_CLICK_FACEBOOK", "主页点击FB")
                }
            }
        }
    }

    /**
     * Animated move; the pager listener does the rest of the tab update.
     */
    private fun setCurrentTab(index: Int) {
        binding.layoutMain.viewPagerMainActivity.setCurrentItem(index, true)
    }

    /**
     * setIntent comes first so handleClickIntent and the later getIntent reads see the new extras.
     * A handled push click ends here. Otherwise nonblank share text goes to the URL page and page
     * 1 is shown; without it, "tabIndex" (default 1) is shown and a nonblank "browserUrl" is
     * stored on the browser page and loaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (handleClickIntent()) {
            return
        }
        val shareText = getIntent().getStringExtra("shareText")
        if (shareText != null && !shareText.isBlank()) {
            // Pages are touched only when all four exist; the casts rely on the order built in
            // initView.
            if (fragments.size == 4) {
                val urlDownloadFragment = fragments[1] as UrlDownloadFragment
                urlDownloadFragment.shareText = shareText
            }
            //切换tab
            tabIndex = 1
            setCurrentTab(1)
            updateTabSelection(tabIndex)
        } else {
            val tabIndex = getIntent().getIntExtra("tabIndex", 1)
            val browserUrl = getIntent().getStringExtra("browserUrl")
            this.tabIndex = tabIndex
            if (fragments.size == 4 && browserUrl != null && !browserUrl.isBlank()) {
                val browserFragment = fragments[2] as BrowserFragment
                browserFragment.exploreUrl = browserUrl
                // Loads the URL unless it contains "facebook" or "fb" while
                // NetworkUtils.isFacebookAvailable() is false; in that case a dialog is shown and
                // kept on the browser page instead.
                if (!browserUrl.contains("facebook") && !browserUrl.contains("fb") || NetworkUtils.isFacebookAvailable()) {
                    browserFragment.webView?.loadUrl(browserUrl)
                } else {
                    browserFragment.noFacebookDialog = DialogUtils.showNoFacebookDialog(
                        browserFragment.context, { }, browserFragment.noFacebookListener
                    )
                }
            }
            // Both calls are needed: when the pager already shows the target page, setCurrentTab
            // fires no page change, so colors and menu come from updateTabSelection.
            setCurrentTab(this.tabIndex)
            updateTabSelection(this.tabIndex)
        }
    }

    /**
     * Re-registers the ad loader, applies the stored concurrent-download limit (default 3) and
     * rebuilds DownloadManager.readyDownloadList from every "file_info" row whose downloadType is
     * not 1. Each rebuilt task reports progress at most every 3 seconds, uses one connection and
     * is not passed over when the file is already complete. It then preloads the listed ad
     * placements.
     */
    override fun onResume() {
        AdLoad.register(this)
        super.onResume()
        var maxDownloadTask = 3
        try {
            maxDownloadTask =
                getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("max_download_task", 3)
        } catch (e: Exception) {
            logDebug(e.toString())
        }
        DownloadManager.setMaxTaskCount(maxDownloadTask)
        val mReadyDownloadList = DownloadManager.readyDownloadList
        // Cleared first so repeated resumes do not add duplicate tasks.
        mReadyDownloadList.clear()
        for (downloadFileInfo in CommonUtils.query("select * from file_info")) {
            if (downloadFileInfo.downloadType != 1) {
                // file.parent is asserted non-null, so a row whose file has no parent directory
                // throws here.
                val downLoadInfo = DownloadTask.Builder(
                    downloadFileInfo.downloadUrl, downloadFileInfo.file.parent!!,
                    downloadFileInfo.file.name
                )
                downLoadInfo.setMinIntervalMillisCallbackProcess(3_000)
                downLoadInfo.setPassIfAlreadyCompleted(false)
                downLoadInfo.setConnectionCount(1)
                mReadyDownloadList.add(downLoadInfo.build())
            }
        }
        AdPreloader.preload(
            "exit_ad",
            "open_screen_ad",
            "new_user_ad",
            "new_user_native",
            "download_swipe_ad",
            "tab_interstitials_ad",
            "excitation_ad",
            "play_interstitials_ad",
            "download_interstitials_ad",
        )
    }

    /**
     * Each stop queues another preload of the open-screen placement, apart from the full list in
     * onResume.
     */
    override fun onStop() {
        super.onStop()
        AdPreloader.preload("open_screen_ad")
    }

    /**
     * EventBus is unregistered first so no handler runs on a destroyed activity. Each receiver is
     * unregistered and nulled; if one unregister throws, the rest are skipped and finish() runs,
     * which also unregisters the ad loader.
     */
    override fun onDestroy() {
        //注销EventBus
        EventBus.getDefault().unregister(this@MainActivity)
        DialogUtils.dismissDialog(this@MainActivity, null)
        DialogUtils.dismissDialog(this, dialog)
        GlobalFlags.mainActive = false

        //销毁广播
        try {
            playInterstitialReceiver?.let { unregisterReceiver(it); playInterstitialReceiver = null }
            downloadInterstitialReceiver?.let { unregisterReceiver(it); downloadInterstitialReceiver = null }
            rewardReceiver?.let { unregisterReceiver(it); rewardReceiver = null }
            rewardActiveReceiver?.let { unregisterReceiver(it); rewardActiveReceiver = null }
            tabInterstitialReceiver?.let { unregisterReceiver(it); tabInterstitialReceiver = null }
        } catch (e: Throwable) {
            finish()
        }

        UpdateServiceWrap.checker.value?.unregister()
        super.onDestroy()
    }

    /**
     * Unregisters the ad loader before finishing; it is registered in onCreate and onResume, and
     * every finish path, including the exit dialog and the error path in onDestroy, runs this.
     */
    override fun finish() {
        //注销换量广播
        AdLoad.unregister()
        super.finish()
    }

    /**
     * The home item only logs; the drawer itself is toggled by the navigation click listener from
     * initView.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> {
                Analytics.getInstance(this)
                    .logEvent("HOME_CLICK_SETTINGS", "主页点击设置")
            }
            R.id.action_main_active_reward -> {
                Analytics.getInstance(this)
                    .logEvent("HOME_CLICK_ACTIVE_REWARD_AD", "点击主动倒计时激励广告图标")

                // Shows 2 as the reward size and the stored "reward_times" count; the confirm
                // label starts with " (3s)" while a DialogCountDownTimer runs over the dialog.
                // Both buttons cancel the timer before dismissing, so it stops together with the
                // dialog.
                val dialog = ChooseDialog(this, R.layout.dialog_active_reward_ad)
                dialog.setCanceledOnTouchOutside(false)

                val content1 =
                    resources.getString(R.string.str_get_download_opportunity_content_1)
                        .format(2.toString())

                dialog.findViewById<TextView>(R.id.tvActiveRewardAdContent1).text = content1

                val times = getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("reward_times", 0)

                val content2 =
                    resources.getString(R.string.str_get_download_opportunity_content_2)
                        .format(times.toString())

                dialog.findViewById<TextView>(R.id.tvActiveRewardAdContent2).text = content2

                dialog.findViewById<TextView>(R.id.tvActiveRewardAdOk).text =
                    TextUtils.concat(
                        resources.getString(R.string.str_get_download_opportunity_comfirm),
                        " (3s)"
                    )

                val countDownTimer = DialogCountDownTimer(this, dialog, 1)
                countDownTimer.start()

                dialog.findViewById<View>(R.id.llActiveRewardAdOk)
                    .setOnClickListener {
                        countDownTimer.cancel()
                        dialog.dismiss()
                    }

                dialog.findViewById<View>(R.id.btnActiveRewardAdNo)
                    .setOnClickListener {
                        countDownTimer.cancel()
                        dialog.dismiss()
                    }

                Analytics.getInstance(this)
                    .logEvent("ACTIVE_REWARD_AD_DIALOG_SHOW", "主动倒计时激励广告弹窗出现")

                dialog.show()
            }
            // Opening the download list clears the new-download badge, and the menu is rebuilt to
            // swap the icon back.
            R.id.action_main_download_record -> {
                Analytics.getInstance(this)
                    .logEvent("HOME_CLICK_DOWNLOADED", "play页点击download")
                val intent = Intent(this, DownloadInfoActivity::class.java)
                intent.putExtra("tabPos", 1)
                startActivity(intent)
                showDownloadNewBadge = false
                invalidateOptionsMenu()
            }
            // The instructions page receives storyType, so it matches the current story source.
            R.id.action_main_how -> {
                val storyType = storyType
                val intent = Intent(this, InstructionsDetailActivity::class.java)
                intent.putExtra("type", storyType)
                intent.putExtra("fromSplash", false)
                startActivity(intent)
            }
            // Offered only when the play page holds at least two inner pages. The dialog edits
            // local copies of the stored "sort_type" and "sort_reverse"; Cancel discards them and
            // OK passes them to onSortChanged, which calls PlayFragment.onSortChanged only on a
            // change. Example: stored 0 and false, user taps name then OK gives onSortChanged(1,
            // false); OK with no taps does nothing.
            R.id.action_main_sort_list -> {
                //排序
                if (fragments.size >= 1) {
                    val playFragment = fragments[0] as PlayFragment
                    AdPreloader.preload("play_ad")
                    val list = playFragment.fragmentList
                    if (list != null && !list.isEmpty() && list.size >= 2) {
                        val sortType = PrefUtils.getInt(
                            playFragment.context, 0,
                            "sort_type"
                        )
                        val reverse = PrefUtils.getBoolean(playFragment.context, "sort_reverse", false)
                        Analytics.getInstance(playFragment.context)
                            .logEvent("PLAY_CLICK_SORT", "play页点击排序方式")
                        val context = playFragment.context
                        val onSortChanged: (Int, Boolean) -> Unit = { newSortType, newReverse ->
                            if (newSortType != sortType || newReverse != reverse) {
                                playFragment.onSortChanged(newSortType, newReverse)
                            }
                        }
                        if (context != null) {
                            var reverseSelected = reverse
                            var sortTypeSelected = sortType
                            val sortDialog = ChooseDialog(context, R.layout.dialog_sort_type)
                            // Highlights the stored choice: 0 marks date, any other value marks
                            // name.
                            if (sortType == 0) {
                                sortDialog.findViewById<ImageView>(R.id.imgSortByDate).setImageLevel(1)
                                sortDialog.findViewById<ImageView>(R.id.imgSortByName).setImageLevel(0)
                                sortDialog.findViewById<TextView>(R.id.tvDialogSortTypeDateName)
                                    .setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                                sortDialog.findViewById<TextView>(R.id.tvDialogSortTypeNameName)
                                    .setTextColor(ContextCompat.getColor(context, R.color.color_black))
                            } else {
                                sortDialog.findViewById<ImageView>(R.id.imgSortByDate).setImageLevel(0)
                                sortDialog.findViewById<ImageView>(R.id.imgSortByName).setImageLevel(1)
                                sortDialog.findViewById<TextView>(R.id.tvDialogSortTypeDateName)
                                    .setTextColor(ContextCompat.getColor(context, R.color.color_black))
                                sortDialog.findViewById<TextView>(R.id.tvDialogSortTypeNameName)
                                    .setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            }
                            if (reverse) {
                                sortDialog.findViewById<ImageView>(R.id.imgReverseOrder).setImageLevel(1)
                                sortDialog.findViewById<TextView>(R.id.tvReverseOrder)
                                    .setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            } else {
                                sortDialog.findViewById<ImageView>(R.id.imgReverseOrder).setImageLevel(0)
                                sortDialog.findViewById<TextView>(R.id.tvReverseOrder)
                                    .setTextColor(ContextCompat.getColor(context, R.color.color_777777))
                            }
                            sortDialog.findViewById<View>(R.id.rlSortByDate).setOnClickListener {
                                sortTypeSelected = 0
                                sortDialog.findViewById<ImageView>(R.id.imgSortByDate).setImageLevel(1)
                                sortDialog.findViewById<ImageView>(R.id.imgSortByName).setImageLevel(0)
                            }
                            sortDialog.findViewById<View>(R.id.rlSortByName).setOnClickListener {
                                sortTypeSelected = 1
                                sortDialog.findViewById<ImageView>(R.id.imgSortByDate).setImageLevel(0)
                                sortDialog.findViewById<ImageView>(R.id.imgSortByName).setImageLevel(1)
                            }
                            sortDialog.findViewById<View>(R.id.llDialogReverse).setOnClickListener {
                                reverseSelected = !reverseSelected
                                sortDialog.findViewById<ImageView>(R.id.imgReverseOrder)
                                    .setImageLevel(if (reverseSelected) 1 else 0)
                            }
                            sortDialog.setCanceledOnTouchOutside(false)
                            sortDialog.findViewById<View>(R.id.tvSortCancel).setOnClickListener {
                                sortDialog.dismiss()
                            }
                            sortDialog.findViewById<View>(R.id.tvSortOk).setOnClickListener {
                                sortDialog.dismiss()
                                onSortChanged(sortTypeSelected, reverseSelected)
                            }
                            sortDialog.show()
                        }
                    }
                }
            }
            // Toggles the stored "item_type" between 0 and 1 (default 1), applies it to every
            // PlayerFragment in the play page's list, saves it and rebuilds the menu so the toggle
            // icon swaps. Example: stored 1 becomes 0, and onPrepareOptionsMenu then shows
            // ic_player_type1.
            R.id.action_main_sort_view -> {
                if (fragments.size >= 1) {
                    val playFragment = fragments[0] as PlayFragment
                    AdPreloader.preload("play_ad")
                    val list = playFragment.fragmentList
                    if (list != null && !list.isEmpty()) {
                        //展示方式
                        val pagerPosition = 0
                        // The first inner page must be a PlayerFragment or this cast throws.
                        val playInnerFragment = list[pagerPosition] as PlayerFragment
                        var itemType = 1
                        val context = playFragment.context
                        if (context != null) {
                            try {
                                val preferences =
                                    context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                                itemType = preferences.getInt("item_type", 1)
                            } catch (e: java.lang.Exception) {
                                logDebug(e.toString())
                                itemType = 1
                            }
                        }
                        Analytics.getInstance(playFragment.context)
                            .logEvent("PLAY_CLICK_VIEW", "play页点击展示模式")
                        itemType =
                            if (itemType == 0) 1 else 0 //0--双列模式  1--列表模式   默认为列表模式
                        for (fragment in list) {
                            //刷新展示模式
                            if (fragment is PlayerFragment) {
                                fragment.viewModel.updateItemType(
                                    fragment.context, fragment.dataList, itemType, fragment.playerType
                                )
                            }
                        }

                        //将刷新展示模式存入本地
                        val saveContext = playFragment.context
                        if (saveContext != null) {
                            try {
                                val preferences =
                                    saveContext.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                                val editor = preferences.edit()
                                editor.putInt("item_type", itemType)
                                editor.apply()
                            } catch (e: java.lang.Exception) {
                                logDebug(e.toString())
                            }
                        }
                    }
                    invalidateOptionsMenu()
                }
            }
            R.id.action_main_to_fb -> {
                try {
                    //fb应用打开
                    val uri = Uri.parse("fb://")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: java.lang.Exception) {
                    Toast.makeText(
                        this,
                        getString(R.string.string_not_install_app), Toast.LENGTH_LONG
                    ).show()
                }
                Analytics.getInstance(this).logEvent("首页点击跳转到facebook", "首页点击跳转到facebook")
            }
            // The intent is restricted to one package, so without that app it does not resolve and
            // the toast is shown.
            R.id.action_main_to_ins -> {
                try {
                    val uri = Uri.parse("https://instagram.com")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.instagram.android")

                    startActivity(intent)
                } catch (e: java.lang.Exception) {
                    Toast.makeText(
                        this,
                        getString(R.string.string_not_install_app), Toast.LENGTH_LONG
                    ).show()
                }
                Analytics.getInstance(this).logEvent("首页点击跳转到instagram", "首页点击跳转到instagram")
            }
            // Acts only while canShowInterAd is false and the h5 switch is 1 with a nonempty URL;
            // the opened link is the configured base with adId appended.
            R.id.action_main_to_inter_ad -> {
                if (CommonUtils.isDebug) {
                    Thread.currentThread().name
                }
                if (!canShowInterAd) {
                    Analytics.getInstance(this).logEvent(
                        "URL页点击h5互动广告",
                        "URL页点击h5互动广告"
                    )
                    logDebug("=========home== " + "广告id: " + adId + "  开关：" + DialogUtils.h5AdSwitch + "  链接：" + DialogUtils.h5AdUrl)
                    if (DialogUtils.h5AdSwitch == 1 && DialogUtils.h5AdUrl.isNotEmpty()) {
                        val url = TextUtils.concat(DialogUtils.h5AdUrl, adId).toString()
                        DialogUtils.openH5Link(this, url)
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Rebuilt after each invalidateOptionsMenu call. Page 0 shows download record and the sort
     * items, page 1 shows download record, instructions, the two app shortcuts and possibly the h5
     * ad, and pages 2 and 3 show only download record. The download icon then follows the
     * new-download badge, and the active reward item follows NetworkUtils.isRewardAdEnabled.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        var itemType = 1
        if (binding.layoutMain.tabLayoutMainActivity.selectedTabPosition == 0) {
            menu?.findItem(R.id.action_main_download_record)?.isVisible = true
            //切换为视频page
            if (fragments.size >= 4) {
                val playFragment = fragments[0] as PlayFragment
                val list = playFragment.fragmentList
                // Sort items are hidden only when the play page has at least five inner pages and
                // its inner tab is none of 0, 2, 3 or 4; a null position also hides them. Example:
                // inner tab 1 hides both, inner tab 2 shows both, and with fewer than five inner
                // pages they always show.
                if (list != null && !list.isEmpty() && list.size >= 5 &&
                    playFragment.binding?.tabLayoutPlayFragment?.selectedTabPosition.let {
                        it != 0 && it != 2 && it != 3 && it != 4
                    }
                ) {
                    menu?.findItem(R.id.action_main_sort_view)?.isVisible = false
                    menu?.findItem(R.id.action_main_sort_list)?.isVisible = false
                } else {
                    menu?.findItem(R.id.action_main_sort_view)?.isVisible = true
                    menu?.findItem(R.id.action_main_sort_list)?.isVisible = true
                }
            }

            val toggleItem = menu?.findItem(R.id.action_main_sort_view)
            try {
                val preferences = getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                itemType = preferences.getInt("item_type", 1)
            } catch (e: java.lang.Exception) {
                logDebug(e.toString())
            }
            // item_type 0 shows ic_player_type1, any other value ic_player_type2.
            if (itemType == 0) {
                toggleItem?.setIcon(R.drawable.ic_player_type1)
            } else {
                toggleItem?.setIcon(R.drawable.ic_player_type2)
            }

            menu?.findItem(R.id.action_main_how)?.isVisible = false
            menu?.findItem(R.id.action_main_to_fb)?.isVisible = false
            menu?.findItem(R.id.action_main_to_ins)?.isVisible = false
            menu?.findItem(R.id.action_main_to_inter_ad)?.isVisible = false
        } else if (binding.layoutMain.tabLayoutMainActivity.selectedTabPosition == 1) { //切换为URL page
            menu?.findItem(R.id.action_main_sort_view)?.isVisible = false
            menu?.findItem(R.id.action_main_sort_list)?.isVisible = false
            menu?.findItem(R.id.action_main_download_record)?.isVisible = true
            menu?.findItem(R.id.action_main_how)?.isVisible = true
            menu?.findItem(R.id.action_main_to_fb)?.isVisible = true
            menu?.findItem(R.id.action_main_to_ins)?.isVisible = true
            // itemType keeps its initial 1 in this branch, so visibility rests on the h5 switch
            // and URL.
            menu?.findItem(R.id.action_main_to_inter_ad)?.isVisible =
                DialogUtils.h5AdSwitch == 1 && DialogUtils.h5AdUrl.isNotEmpty() && itemType != 0
        } else {
            menu?.findItem(R.id.action_main_sort_view)?.isVisible = false
            menu?.findItem(R.id.action_main_sort_list)?.isVisible = false
            menu?.findItem(R.id.action_main_download_record)?.isVisible = true
            menu?.findItem(R.id.action_main_how)?.isVisible = false
            menu?.findItem(R.id.action_main_to_fb)?.isVisible = false
            menu?.findItem(R.id.action_main_to_ins)?.isVisible = false
            menu?.findItem(R.id.action_main_to_inter_ad)?.isVisible = false
        }
        val downLoadItem = menu?.findItem(R.id.action_main_download_record)
        val activeItem = menu?.findItem(R.id.action_main_active_reward)
        if (showDownloadNewBadge) {
            downLoadItem?.setIcon(R.drawable.ic_player_downloader_new)
        } else {
            downLoadItem?.setIcon(R.drawable.ic_player_downloader)
        }
        activeItem?.isVisible = NetworkUtils.isRewardAdEnabled

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The h5 ad item uses a custom action view, which does not trigger onOptionsItemSelected by
     * itself, so its click is forwarded at the end. The remote config instance is created once and
     * held through a weak reference in Analytics, recreated if collected; fetches are allowed at
     * most every 43200 s (12 hours). After a successful fetch the action image is hidden while
     * canShowInterAd is true.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        val item = menu?.findItem(R.id.action_main_to_inter_ad)
        val imageView = item?.actionView?.findViewById<ImageView>(R.id.imgHomeInterAd) as ImageView
        /**===============      获取firebase 配置      ======================*/
        val configRef = Analytics.remoteConfigRef
        if (configRef == null || configRef.get() == null) {
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(43_200)
                .build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            Analytics.remoteConfigRef = WeakReference(mFirebaseRemoteConfig)
        }
        val remoteConfig = Analytics.remoteConfigRef!!.get() as FirebaseRemoteConfig
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    imageView.visibility = if (canShowInterAd) View.GONE else View.VISIBLE
                }
            }
        item!!.actionView?.setOnClickListener { onOptionsItemSelected(item) }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Sticky, so the ads-init event is delivered even if it was posted before this activity
     * registered; once the ads SDK reports success the story type is loaded.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventSticky(myEvent: MyEvent) {
        if (myEvent.tag == MyEvent.ADS_SDK_INIT_SUCCESS) {
            CoroutineLauncher.launch(mainViewModel) {
                mainViewModel.getStoryType(this@MainActivity, mainHandler)
            }
        }
    }

    /**
     * Both login events reread "current_user_cookie": a nonblank cookie shows container page 1, a
     * blank or missing one page 0. LOGIN_REFRESH posts STORY_REFRESH whenever the cookie is
     * nonblank, LOGIN_SHOW only when the event has no bundle. Tag 10028 rebuilds the menu and asks
     * for storage permission again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(myEvent: MyEvent) {
        when (myEvent.tag) {
            MyEvent.LOGIN_REFRESH -> {
                var cookie = ""
                try {
                    val savedCookie = getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                        ?.getString("current_user_cookie", "")
                    if (savedCookie != null) {
                        cookie = savedCookie
                    }
                } catch (e: Exception) {
                    logDebug(e.toString())
                }
                userCookie = cookie
                if (fragments.size >= 4) {
                    val containerFragment = fragments[3] as MainContainerFragment
                    val currentCookie = userCookie
                    if (currentCookie != null && !currentCookie.isBlank()) {
                        //切换登录页面
                        containerFragment.showPage(1)
                        EventPoster.postMyEvent(MyEvent.STORY_REFRESH, null, EventBus.getDefault())
                    } else {
                        //切换未登录页面
                        containerFragment.showPage(0)
                    }
                }
                myEvent.bundle?.getInt("currentFragmentPosition", 1)
            }
            MyEvent.LOGIN_SHOW -> {
                val bundle = myEvent.bundle
                if (bundle != null) {
                    bundle.getBoolean("loginWithCookie", false)
                    bundle.getInt("currentFragmentPosition", 1)
                }
                var cookie = ""
                try {
                    val savedCookie = getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                        ?.getString("current_user_cookie", "")
                    if (savedCookie != null) {
                        cookie = savedCookie
                    }
                } catch (e: Exception) {
                    logDebug(e.toString())
                }
                userCookie = cookie
                if (fragments.size >= 4) {
                    val containerFragment = fragments[3] as MainContainerFragment
                    val currentCookie = userCookie
                    if (currentCookie != null && !currentCookie.isBlank()) {
                        //切换登录页面
                        containerFragment.showPage(1)
                        if (myEvent.bundle == null) {
                            EventPoster.postMyEvent(MyEvent.STORY_REFRESH, null, EventBus.getDefault())
                        }
                    } else {
                        //切换未登录页面
                        containerFragment.showPage(0)
                    }
                }
            }
            10028 -> {
                invalidateOptionsMenu()
                PermissionUtils.request(this, "storage") { }
            }
        }
    }

    /**
     * Answers the player screen: tag 10001 looks up whether "videoPath" is in favorite_info and
     * replies with tag 10002; tag 10003 adds or removes the favorite per "setCollect" and, on
     * success, posts FAVORITE_SAVE_SUCCESS and a 10002 reply with the new state. Tag 10006 only
     * logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payerEvent: PayerEvent) {
        when (payerEvent.tag) {
            10001 -> {
                val eventBundle = payerEvent.bundle
                if (eventBundle != null) {
                    val videoPath = eventBundle.getString("videoPath")
                    val isVideoCollected = CommonUtils.exists(
                        "select id from favorite_info where file_path = ?", arrayOf(videoPath)
                    )

                    val bundle = Bundle()
                    bundle.putBoolean("isVideoCollect", isVideoCollected) //是否收藏
                    bundle.putString("videoPath", videoPath)
                    EventPoster.postPayerEvent(10002, bundle, EventBus.getDefault())
                }
            }
            10006 -> {
                Analytics.getInstance(this)
                    .logEvent("视频播放页点击subtitle", "视频播放页点击subtitle")
            }
            10003 -> {
                val eventBundle = payerEvent.bundle
                if (eventBundle != null) {
                    val videoPath = eventBundle.getString("videoPath")
                    val setCollect = eventBundle.getBoolean("setCollect")
                    if (setCollect) {
                        //存入收藏数据库
                        when (CommonUtils.addFavorite(videoPath)) {
                            0 -> {
                                if (!isFinishing && !isDestroyed) {
                                    Toast.makeText(this, R.string.str_favorite_save_fail, Toast.LENGTH_SHORT).show()
                                }
                            }
                            1 -> {
                                EventBus.getDefault().post(MyEvent(MyEvent.FAVORITE_SAVE_SUCCESS, null))
                                if (!isFinishing && !isDestroyed) {
                                    Toast.makeText(this, R.string.str_favorite_save_success, Toast.LENGTH_SHORT).show()
                                }
                                //收藏后，更新显示
                                val bundle = Bundle()
                                bundle.putBoolean("isVideoCollect", true) //是否收藏
                                bundle.putString("videoPath", videoPath)
                                EventPoster.postPayerEvent(10002, bundle, EventBus.getDefault())
                            }
                            else -> {
                                if (!isFinishing && !isDestroyed) {
                                    Toast.makeText(this, R.string.str_favorite_save_already_save, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    } else {
                        //从收藏数据库删除
                        when (CommonUtils.removeFavorite(videoPath)) {
                            0 -> {
                                if (!isFinishing && !isDestroyed) {
                                    Toast.makeText(this, R.string.str_favorite_delete_fail, Toast.LENGTH_SHORT).show()
                                }
                            }
                            1 -> {
                                // FAVORITE_SAVE_SUCCESS is posted for a successful removal too.
                                EventBus.getDefault().post(MyEvent(MyEvent.FAVORITE_SAVE_SUCCESS, null))
                                if (!isFinishing && !isDestroyed) {
                                    Toast.makeText(this, R.string.str_favorite_delete_success, Toast.LENGTH_SHORT).show()
                                }
                                //取消收藏后，更新显示
                                val bundle = Bundle()
                                bundle.putBoolean("isVideoCollect", false) //是否收藏
                                bundle.putString("videoPath", videoPath)
                                EventPoster.postPayerEvent(10002, bundle, EventBus.getDefault())
                            }
                            else -> {
                                if (!isFinishing && !isDestroyed) {
                                    Toast.makeText(this, R.string.str_favorite_delete_already_save, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a batch of media from the viewer into downloads: maps the source to a DownloadType,
     * filters the paths, fills mediaBean, starts the tasks and the observer service, then either
     * opens the download list or queues an idle ad task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoPhotoDownloadEvent) {
        if (event.bundle != null) {
            val list =
                event.bundle?.getParcelableArrayList<VideoFileData>("event_video_photo_download")
            var downloadType = DownloadType.DEFAULT
            val videoPhotoDataFrom = event.bundle?.getInt("video_Photo_Data_From", 0)
            // The source int is matched against DownloadType ordinals; an unmatched or missing
            // value keeps DEFAULT and logs nothing.
            when (videoPhotoDataFrom) {
                DownloadType.FEED.ordinal -> {
                    Analytics.getInstance(this)
                        .logEvent("FEED_CLICK_DOWNLOAD", "下载FEED")
                    downloadType = DownloadType.FEED
                }
                DownloadType.STORY.ordinal -> {
                    Analytics.getInstance(this)
                        .logEvent("STORY_CLICK_DOWNLOAD", "下载单个STORY")
                    downloadType = DownloadType.STORY
                }
                DownloadType.IGTV.ordinal -> {
                    Analytics.getInstance(this)
                        .logEvent("IGTV_CLICK_DOWNLOAD", "下载单个IGTV")
                    downloadType = DownloadType.IGTV
                }
                DownloadType.IMAGE.ordinal -> {
                    Analytics.getInstance(this)
                        .logEvent("TOP_IMAGE_CLICK_DOWNLOAD", "用户图点击下载")
                    downloadType = DownloadType.IMAGE
                }
                DownloadType.LABEL.ordinal -> {
                    Analytics.getInstance(this)
                        .logEvent("TOP_LABEL_CLICK_DOWNLOAD", "用户标签点击下载")
                    downloadType = DownloadType.LABEL
                }
                DownloadType.SAVE.ordinal -> {
                    Analytics.getInstance(this)
                        .logEvent("收藏夹详情页点击下载", "收藏夹详情页点击下载")
                    downloadType = DownloadType.SAVE
                }
            }
            // mediaBean is shared, so clearing it drops whatever the previous event put there.
            mediaBean.mediaBeanList.clear()
            val arrayList: MutableList<WrapVideoFileData> =
                java.util.ArrayList<WrapVideoFileData>()
            if (list != null) {
                //过滤包含blob的url
                val urlList = ArrayList<String>()
                // Items with "blob:" in the path are dropped; the others are kept as
                // WrapVideoFileData, wrapped when needed, but only nonblank paths enter urlList,
                // which alone decides whether downloading starts. Example: paths "blob:1", "a.mp4"
                // and "" keep two items and one URL.
                for (videoFileData in list) {
                    if (!videoFileData.path.contains("blob:")) {
                        if (!videoFileData.path.isNullOrBlank()) {
                            urlList.add(videoFileData.path)
                        }
                        if (videoFileData is WrapVideoFileData) {
                            arrayList.add(videoFileData)
                            continue
                        }
                        val wrapVideoFileData = WrapVideoFileData()
                        wrapVideoFileData.path = videoFileData.path
                        wrapVideoFileData.type = videoFileData.type
                        arrayList.add(wrapVideoFileData)
                    }
                }
                mediaBean.mediaBeanList.addAll(arrayList)
                //添加feed的描述文本
                if (arrayList.isNotEmpty()) {
                    mediaBean.captionText = (arrayList[0] as WrapVideoFileData).postCaption
                    mediaBean.setLabel((arrayList[0] as WrapVideoFileData).postLabel)
                }
                if (urlList.size > 0) {
                    val BasePath = CommonUtils.getDownloadPath()
                    val sourceInfo = UrlSourceInfo(downloadType, null)
                    try {
                        CommonUtils.database()
                    } catch (e: Exception) {
                        logDebug(e.toString())
                    }
                    // Downloads start only while VideoDownApplication.currentActivity holds a
                    // valid activity; otherwise the batch stays in mediaBean without starting.
                    if (VideoDownApplication.currentActivity != null) {
                        val activity = VideoDownApplication.currentActivity?.get() as Activity?
                        if (activity != null && !NetworkUtils.isActivityInvalid(activity)) {
                            DownloadManager.startTasks(
                                arrayListOf(mediaBean),
                                BasePath, sourceInfo, null, null
                            )
                            val intent = Intent(this, DownloadObserveService::class.java)
                            // API 34 and above use startService; lower levels start it as a
                            // foreground service.
                            if (Build.VERSION.SDK_INT < 34) {
                                ContextCompat.startForegroundService(this, intent)
                            } else {
                                startService(intent)
                            }

                            //判断是否展示插屏广告
                            if (isFinishing || !AdManager.getInstance()
                                    .isConfigured("download_interstitials_ad")
                            ) {
                                //跳转到下载界面
                                val downloadIntent = Intent(this, DownloadInfoActivity::class.java)
                                // Reached when the activity is finishing or the download
                                // interstitial placement is not configured; otherwise the else
                                // branch hands an IdleAdTask to IdleTaskExecutor instead of
                                // opening this screen.
                                downloadIntent.putExtra("isShowH5Game", true)
                                startActivity(downloadIntent)
                            } else {
                                IdleTaskExecutor.executeWhenIdle(IdleAdTask(0, 0))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 1002 re-applies tabIndex without animation when it is 0 to 3. 1001 relaunches
     * VideoPhotoActivity from VideoPlayerLauncher's saved list, position and optional extra data,
     * needing a context reference and a position. 1003 and 1005 add 2 to "reward_times" with a
     * toast, and 1005 also counts one more active reward show. 1006 rebuilds the menu, and 1004
     * opens the download list from VideoDownApplication.currentActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppEvent) {
        when (event.type) {
            1002 -> {
                if (tabIndex in 0..3) {
                    updateTabSelection(tabIndex)
                    binding.layoutMain.viewPagerMainActivity.setCurrentItem(tabIndex, false)
                }
            }
            1001 -> {
                if (VideoPlayerLauncher.fileList != null) {
                    val contextRef = VideoPlayerLauncher.contextRef
                    if (contextRef != null && VideoPlayerLauncher.position != null) {
                        if (VideoPlayerLauncher.extraData != null) {
                            VideoPhotoActivity.launchWithExtra(
                                contextRef.get() as Context?,
                                VideoPlayerLauncher.fileList,
                                VideoPlayerLauncher.extraData,
                                VideoPlayerLauncher.position
                            )
                        } else {
                            VideoPhotoActivity.launch(
                                contextRef.get() as Context?,
                                VideoPlayerLauncher.fileList,
                                VideoPlayerLauncher.position
                            )
                        }
                    }
                }
            }
            1003 -> {//free download 激励广告播放成功，次数+2
                Analytics.getInstance(this)
                    .logEvent("广告解锁下载次数成功", "广告解锁下载次数成功")
                val text = resources
                    .getString(R.string.str_reward_tips)
                    .format(2.toString())
                if (!isFinishing && !isDestroyed) {
                    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
                }
                // Read-modify-write of the stored count: 3 becomes 5.
                val rewardTimes =
                    getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("reward_times", 0)
                PrefUtils.putInt(this, rewardTimes + 2, "reward_times")
            }
            1005 -> {//激励广告播放成功，次数+2
                Analytics.getInstance(this)
                    .logEvent("广告解锁下载次数成功", "广告解锁下载次数成功")
                val text = resources
                    .getString(R.string.str_add_quota_success)
                    .format(2.toString())
                if (!isFinishing && !isDestroyed) {
                    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
                }
                val rewardTimes =
                    getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("reward_times", 0)
                PrefUtils.putInt(this, rewardTimes + 2, "reward_times")
                val times =
                    PrefUtils.getInt(
                        this, 0,
                        "active_reward_ad_already_show_count"
                    )
                // Each successful active reward adds one to "active_reward_ad_already_show_count":
                // 0 becomes 1.
                PrefUtils.putInt(this, times + 1, "active_reward_ad_already_show_count")
            }
            1006 -> {
                invalidateOptionsMenu()
            }
            1004 -> {
                if (VideoDownApplication.currentActivity != null && VideoDownApplication.currentActivity?.get() as Activity? != null) {
                    val activity = VideoDownApplication.currentActivity?.get() as Activity?
                    val intent = Intent(activity, DownloadInfoActivity::class.java)
                    intent.putExtra("isShowH5Game", true)

                    activity?.startActivity(intent)
                }
            }
        }
    }
}

