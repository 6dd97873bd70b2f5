/*
 * Holds a process-wide list of recommended apps and handles clicks on them, with install
 * attribution through the clipboard. init stores the context, analytics sink and request
 * parameters, then starts a background fetch that fills _recommendAppList. getRecommendList
 * filters that list and retries the fetch while it is still null. A click either opens an
 * installed app or writes an attribution text to the clipboard before sending the user to the
 * store or a dialog; reportRecommend reads such text once and reports it. init must run first,
 * because the other members read the lateinit context and analytics.
 */
package com.sysalor.librecommend

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.sysalor.librecommend.analytics.IAnalytics
import com.sysalor.librecommend.bean.RecommendAppBean
import com.sysalor.librecommend.bean.RecommendType
import com.sysalor.librecommend.dialog.RecommendAppDialog
import com.sysalor.librecommend.net.RecommendApi
import com.sysalor.librecommend.utils.AppUtil
import com.sysalor.librecommend.utils.ClipUtils
import com.sysalor.librecommend.utils.SPUtil
import com.sysalor.librecommend.utils.recommendLog
import kotlin.concurrent.thread

class RecommendLib {

    var isDebug = false
    lateinit var analytics: IAnalytics
    private lateinit var context: Context
    var userId = ""
    var packageId = ""
    var appType = "999"
    var isLog = false

    /**
     * Written by the fetch thread and read by callers on other threads, so it is volatile to make
     * the finished list visible to them.
     */
    @Volatile
    private var _recommendAppList: List<RecommendAppBean>? = null

    val recommendAppList: List<RecommendAppBean>?
        get() = _recommendAppList

    companion object {
        const val TAG = "自家推荐"

        /**
         * 剪切板内容反推
         */
        private const val REPORT_RULE = "recommend://store.example/storeapps?"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: RecommendLib? = null

        /**
         * Double-checked locking: the unsynchronized read covers the common case, and the second
         * null check inside the lock keeps two racing threads from each creating an instance.
         */
        @JvmStatic
        val instance: RecommendLib
            get() = INSTANCE ?: synchronized(this) {
                INSTANCE ?: RecommendLib().also {
                    INSTANCE = it
                }
            }

        /**
         * Reads the instance's lateinit context, so any access before init throws.
         */
        @JvmStatic
        val context: Context
            get() = instance.context
    }

    /**
     * 获取推荐列表
     * @param type 推荐类型
     */
    fun getRecommendList(@RecommendType type: Int): List<RecommendAppBean> {
        val list = ArrayList<RecommendAppBean>()
        // While the fetch has not finished, this starts another request and returns an empty list;
        // callers must ask again later to get results.
        if (_recommendAppList != null) {
            when (type) {
                // first app that is not installed yet
                1 -> {
                    val innerList = ArrayList<RecommendAppBean>()
                    _recommendAppList?.let { downloadRecommendList ->
                        for (item in downloadRecommendList) {
                            if (!AppUtil.checkApkExist(context, item.packageName)) {
                                innerList.add(item)
                            }
                        }
                    }
                    // Type 1 keeps only the first uninstalled app in server order, while type 3
                    // keeps all of them and type 2 returns every app, installed or not. Any other
                    // type returns an empty list.
                    if (innerList.isNotEmpty()) {
                        list.add(innerList[0])
                    }
                }
                // all apps that are not installed yet
                3 -> {
                    val innerList = ArrayList<RecommendAppBean>()
                    _recommendAppList?.let { downloadRecommendList ->
                        for (item in downloadRecommendList) {
                            if (!AppUtil.checkApkExist(context, item.packageName)) {
                                innerList.add(item)
                            }
                        }
                    }
                    list.addAll(innerList)
                }
                // all apps
                2 -> {
                    list.addAll(_recommendAppList!!)
                }
            }
        } else {
            requestRecommendList()
        }
        return list
    }

    /**
     * 推荐应用点击
     */
    fun clickRecommendApp(
        webLinkUrl: String,
        appName: String,
        analDes: String,
        fragmentManager: FragmentManager
    ) {
        var packageName = ""
        if (webLinkUrl.isNotEmpty()) {
            // The package name is the text after "?id=" up to any "&", e.g. "...details?id=a.b" gives "a.b".
            // Without "?id=" it stays empty.
            val pn = webLinkUrl.split("?id=")
            packageName = if (pn.size > 1) pn[1].substringBefore("&") else ""
        }
        // An already installed app is simply opened, and nothing is written to the clipboard.
        if (packageName.isNotEmpty() && AppUtil.checkApkExist(context, packageName)) {
            AppUtil.openApkByPackageName(context, packageName)
            return
        }

        //导致剪切板上有推荐App下载信息
        ClipUtils.clearClipBoard(context)
        // With analDes "banner", the text is the report prefix followed by app_source=<this app's
        // name>&medium=banner, which is the form reportRecommendApp parses.
        val text =
            REPORT_RULE + "app_source=" + AppUtil.getAppName(context) + "&medium=" + analDes
        ClipUtils.copyToClipboard(context, text)
        var isInterruptClick = false
        // The store route is tried only when the store package is installed; a true result from
        // gotoGooglePlay ends the click here.
        if (AppUtil.checkApkExist(context, "com.android.vending")) {
            //直接跳转GP商店
            isInterruptClick = AppUtil.gotoGooglePlay(context, packageName)
        }
        // The fallback needs both a link and a name. It opens the link in the store's browser
        // activity, and if that throws or no store is installed, it shows the download dialog
        // instead.
        if (!isInterruptClick && webLinkUrl.isNotEmpty() && appName.isNotEmpty()) {
            if (AppUtil.checkApkExist(context, "com.android.vending")) {
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity")
                    intent.data = Uri.parse(webLinkUrl)
                    context.startActivity(intent)
                } catch (th: Throwable) {
                    th.printStackTrace()
                    showRecommendDialog(
                        webLinkUrl,
                        appName,
                        analDes,
                        fragmentManager
                    )
                }
            } else {
                showRecommendDialog(
                    webLinkUrl,
                    appName,
                    analDes,
                    fragmentManager
                )
            }
        }
    }

    /**
     * 推荐应用点击
     */
    fun clickRecommendApp(
        suggestAppBean: RecommendAppBean,
        analDes: String,
        fragmentManager: FragmentManager
    ) {
        clickRecommendApp(
            suggestAppBean.webLinkUrl,
            suggestAppBean.appName,
            analDes,
            fragmentManager
        )
    }

    /**
     * 自家推荐初始化
     * @param packageId   包名id
     * @param appType     包名对应的类型
     * @param isDebug     上线时请修改为false
     */
    fun init(
        context: Context,
        analytics: IAnalytics,
        packageId: String = "",
        userId: String = "",
        appType: String = "999",
        isDebug: Boolean = false,
        isLog: Boolean = false
    ) {
        this.isDebug = isDebug
        this.analytics = analytics
        this.context = context
        this.userId = userId
        this.packageId = packageId
        this.appType = appType
        this.isLog = isLog
        // Starts the first fetch right away, so a list may already be cached by the time
        // getRecommendList is called.
        requestRecommendList()
    }

    /**
     * 上报推荐App归因
     */
    fun reportRecommend() {
        // The flag is stored before reporting, so the clipboard is read at most once, even if
        // reporting finds nothing.
        val isReportRecommendApp = SPUtil.getSP(context, "sp_report_recommend_app", false)
        if (!isReportRecommendApp) {
            SPUtil.setSP(context, "sp_report_recommend_app", true)
            reportRecommendApp(ClipUtils.getClipData(context))
        }
        if (_recommendAppList == null) {
            requestRecommendList()
        }
    }

    /**
     * 上报推荐App归因
     */
    private fun reportRecommendApp(clipDataText: String?) {
        recommendLog(TAG, "剪切板内容:$clipDataText")
        // Only text that begins with the report prefix is considered. Text naming this app is
        // skipped, since this app's own clicks write its name as the source.
        if (clipDataText.isNullOrEmpty() || !clipDataText.startsWith(REPORT_RULE)) {
            return
        }
        if (clipDataText.contains(AppUtil.getAppName(context))) {
            return
        }
        // Splitting on "=" must give exactly three parts. Prefix+app_source=A&medium=B yields
        // [prefix+app_source, A&medium, B], which is reported as 安装来源_A_B; any extra "=" means no
        // report and leaves the clipboard untouched.
        val reportStr = clipDataText.split("=").toTypedArray()
        if (reportStr.size == 3) {
            ClipUtils.clearClipBoard(context)
            val analysisStr = "安装来源_" + reportStr[1].replace("&medium", "") + "_" + reportStr[2]
            recommendLog(TAG, "上报埋点统计内容:$analysisStr")
            analytics.analysis(analysisStr)
        }
    }

    /**
     * 请求推荐列表
     */
    private fun requestRecommendList() {
        // Fetches only while no list is cached; the network call runs on a new thread, and its
        // result replaces the null list when it returns.
        if (_recommendAppList == null) {
            thread {
                _recommendAppList = RecommendApi.encryptApi(packageId, appType, userId)
                recommendLog(TAG, "推荐内容-recommendList.size:${_recommendAppList?.size}\n${_recommendAppList}")
            }
        }
    }

    /**
     * 显示推荐应用
     */
    private fun showRecommendDialog(
        webLinkUrl: String,
        appName: String,
        analysis: String,
        fragmentManager: FragmentManager
    ) {
        RecommendAppDialog.showRecommendAppDownloadDialog(
            fragmentManager,
            webLinkUrl,
            appName,
            analysis
        )
    }
}
