/*
 * Handles push notifications end to end. It pulls click data out of launch intents, routes clicks
 * to screens and records arrival and open events. It also keeps the messaging token and topic
 * subscriptions in step with the app's language, locale and version. parseClickExtras and
 * handleNotificationIntent feed dispatchClick, which acts only on click type "1". registerToken
 * waits for the current token, then calls reportRegisterToken only when stored state has changed;
 * that report's result sets the success flag the next registerToken call reads.
 */
package push

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.zalriren.beatly.activity.MainActivity
import com.zalriren.beatly.activity.TemplatePreviewActivity
import app.core.AdRevenueTracker
import app.core.DeviceInfo
import datasource.DataSourceHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import language.LanguageSettings
import log.Logger
import toast.ToastHelper
import app.userinfo.DeviceBlocklist
import app.userinfo.UserInfoStore
import java.util.Locale

object FirebaseMessagingUtils {
    /**
     * Returns [clickType, clickValue, h5Url] or null. A RemoteMessage parcelled under
     * "remoteMessage" is checked first. Plain intent extras are tried with the same rules only if
     * that message has neither the three click keys nor "arrive". An "arrive" value becomes ["1",
     * value, ""], so it is routed like a type-1 click, but no open event is logged for it.
     */
    fun parseClickExtras(intent: Intent?): Array<String?>? {
        if (intent != null) {
            val remoteMessage = intent.getParcelableExtra<RemoteMessage?>("remoteMessage")

            if (remoteMessage != null) {
                val extraMap = remoteMessage.getData()
                // All three keys must be present. A message missing any one of them goes on to the
                // "arrive" check.
                if (extraMap.containsKey("clickType") && extraMap.containsKey("clickValue") && extraMap.containsKey(
                        "h5Url"
                    )
                ) {
                    val clickType = extraMap.get("clickType")
                    val clickValue = extraMap.get("clickValue")
                    val h5Url = extraMap.get("h5Url")
                    val msgId = remoteMessage.getData().get("msgId")
                    Logger.RenderLog.debug("extraMap-->msgId", msgId)
                    Logger.RenderLog.debug("extraMap-->language", LanguageSettings.getInstance().currentLocale.language)
                    logOpenedMessage(
                        clickValue,
                        msgId,
                        LanguageSettings.getInstance().currentLocale.language
                    )
                    return arrayOf<String?>(clickType, clickValue, h5Url)
                } else if (extraMap.containsKey("arrive")) {
                    return arrayOf<String?>("1", extraMap.get("arrive"), "")
                }
            }

            val extraBundle = intent.extras
            if (extraBundle != null) {
                if (extraBundle.containsKey("clickType") && extraBundle.containsKey("clickValue") && extraBundle.containsKey(
                        "h5Url"
                    )
                ) {
                    val clickType = extraBundle.getString("clickType")
                    val clickValue = extraBundle.getString("clickValue")
                    val h5Url = extraBundle.getString("h5Url")
                    val msgId = extraBundle.getString("msgId")
                    Logger.RenderLog.debug("extraBundle-->msgId", msgId)
                    Logger.RenderLog.debug("extraBundle-->language",
                        LanguageSettings.getInstance().currentLocale.language
                    )
                    logOpenedMessage(
                        clickValue,
                        msgId,
                        LanguageSettings.getInstance().currentLocale.language
                    )
                    return arrayOf<String?>(clickType, clickValue, h5Url)
                } else if (extraBundle.containsKey("arrive")) {
                    return arrayOf<String?>("1", extraBundle.getString("arrive"), "")
                }
            }
        }
        return null
    }

    fun versionToInt(version: String): Int {
        try {
            if (version.length > 0) {
                // 创建StringBuffer
                val sb = StringBuffer()
                // 将版本号用“.”分隔得到数组
                val vers = version.split(".")
                // 遍历数组
                for (ver in vers) {
                    // 每个元素长度不足3时在前面补0
                    sb.append(String.format("%03d", ver.toInt()))
                }
                println(sb.toString())
                // 不足9位时在末尾补0
                var code: String = sb.toString()
                val charLen: Int = code.length
                // Runs zero times when the string already has nine or more digits.
                for (i in 0..<9 - charLen) {
                    sb.append("0")
                }
                code = sb.toString()
                try {
                    return code.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "001001001".toInt()
    }

    /**
     * Missing keys become empty strings, so dispatchClick sees "" rather than null. A null intent
     * or one with no extras dispatches nothing.
     */
    fun handleNotificationIntent(context: Context, intent: Intent?) {
        Logger.RenderLog.d("FirebaseMessagingUtils:parseIntent")
        val data = intent?.extras
        data?.let {
            val clickType = it.getString("clickType") ?: ""
            val clickValue = it.getString("clickValue") ?: ""
            val h5Url = it.getString("h5Url") ?: ""
            dispatchClick(context, clickType, clickValue, h5Url)
        }
    }

    /**
     * Only type "1" acts; "2", "3" and unknown types do nothing. The value is split on "_":
     * "VunklePushMatterPage_42" yields ["VunklePushMatterPage", "42"] and opens the preview for
     * "42". An id containing another underscore gives three parts and is ignored. Any exception
     * from starting an activity is caught and printed.
     */
    fun dispatchClick(
        context: Context,
        clickType: String?,
        clickValue: String?,
        h5Url: String?
    ) {
        Logger.RenderLog.d("FirebaseMessagingUtils:clickType:$clickType,clickValue:$clickValue,h5Url:$h5Url")
        try {
            when (clickType) {
                "1" -> {
                    // An empty value splits to one empty element and matches no case. The null
                    // check only guards a null clickValue.
                    val array: List<String>? = clickValue?.split("_".toRegex())
                    if (array == null) return
                    Logger.RenderLog.d("array:$array")
                    when (array[0]) {
                        "VunklePushHomePage" -> {
                            val intent = Intent(context, MainActivity::class.java)
                            // The context may not be an Activity, and starting an activity from a
                            // non-Activity context requires a new task.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                        }
                        "VunklePushMatterPage" -> {
                            if (array.size == 2 && array[1].isNotEmpty()) {
                                TemplatePreviewActivity.start(context, array[1])
                            }
                        }
                    }
                }

                "2" -> {}
                "3" -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The token argument is not the messaging token; it is compared with the stored last uuid. The
     * messaging token is fetched asynchronously, so all the work happens in the listener after
     * this returns. A report goes out when the last report did not succeed, the language changed,
     * the version code rose (a lower one does not count), or the token argument changed. A failed
     * or empty fetch, or an empty token argument, changes nothing.
     */
    fun registerToken(
        context: Context,
        token: String?,
        language: String,
        isTest: Boolean = false
    ) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }

                // 获取新的 FCM 注册令牌
                val newToken = task.result

                if (!token.isNullOrEmpty() && !newToken.isNullOrEmpty()) {
                    Logger.RenderLog.d("newToken:$newToken")
                    val oldToken = UserInfoStore.instance.getFirebaseMessageToken()
                    val appVersionCode = DeviceInfo.INSTANCE.getVersionCode(context)
                    if (!UserInfoStore.instance.isFirebaseMessageTokenSuc()
                        || language != UserInfoStore.instance.getAppLastLanguage()
                        || appVersionCode > UserInfoStore.instance.getAppLastVersion()
                        || token != UserInfoStore.instance.getAppLastUuid()
                    ) {
                        Logger.RenderLog.d("reportRegisterToken:oldToken:$oldToken,newToken:$newToken")
                        // 上报Token到后台服务器
                        reportRegisterToken(
                            oldToken,
                            newToken,
                            token,
                            isTest
                        )
                    }
                    // These are saved whether or not a report was sent or will succeed. A failed
                    // report still forces a retry next time because it leaves the success flag
                    // false.
                    UserInfoStore.instance.setAppLastLanguage(language)
                    UserInfoStore.instance.setAppLastVersion(appVersionCode)
                    UserInfoStore.instance.setAppLastUuid(token)
                }
            }
        )
    }

    /**
     * Logs five arrival events: a total, then one each keyed by msgId, msgId plus language,
     * clickValue, and clickValue plus language. A missing key is concatenated as "null" into the
     * event name.
     */
    fun logReceivedMessage(remoteMessage: RemoteMessage) {
        val extraMap = remoteMessage.getData()
        Logger.RenderLog.d("extraMap:$extraMap")
        val msgId = remoteMessage.getData().get("msgId")
        Logger.RenderLog.debug("onMessageReceived-->msgId", msgId)
        Logger.RenderLog.debug("onMessageReceived-->language",
            LanguageSettings.getInstance().currentLocale.language
        )
        AdRevenueTracker.INSTANCE.logEvent("远程通知到达总和", null)
        AdRevenueTracker.INSTANCE.logEvent("远程通知到达_" + extraMap.get("msgId"), null)
        AdRevenueTracker.INSTANCE.logEvent("远程通知到达_" + extraMap.get("msgId") + "_" + LanguageSettings.getInstance().currentLocale.language, null)
        AdRevenueTracker.INSTANCE.logEvent("远程通知到达_" + extraMap.get("clickValue"), null)
        AdRevenueTracker.INSTANCE.logEvent("远程通知到达_" + extraMap.get("clickValue") + "_" + LanguageSettings.getInstance().currentLocale.language, null)
    }

    /**
     * Mirrors logReceivedMessage for opens. It is called from parseClickExtras only when all three
     * click keys are present. Null arguments appear as "null" in event names.
     */
    fun logOpenedMessage(
        clickValue: String?,
        msgId: String?,
        language: String?
    ) {
        AdRevenueTracker.INSTANCE.logEvent("远程通知打开总和", null)
        AdRevenueTracker.INSTANCE.logEvent("远程通知打开_" + clickValue, null)
        AdRevenueTracker.INSTANCE.logEvent("远程通知打开_" + clickValue + "_" + language, null)
        AdRevenueTracker.INSTANCE.logEvent("远程通知打开_" + msgId, null)
        AdRevenueTracker.INSTANCE.logEvent("远程通知打开_" + msgId + "_" + language, null)
    }


    /**
     * The stored messaging token is replaced only on a retCode of 1. The returned Job covers the
     * IO call only. The nested GlobalScope.launch on Main is not its child, so joining or
     * cancelling the Job neither waits for nor stops the result handling.
     */
    fun reportRegisterToken(
        oldToken: String?,
        newToken: String?,
        token: String?,
        isTest: Boolean
    ): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            try {
                val data = DataSourceHolder.get().reportRegisterToken(
                    oldToken,
                    newToken,
                    token
                )
                // The result is handled on the main thread so the toast can be shown. A null
                // result counts as a failure. A thrown exception also clears the stored flag.
                GlobalScope.launch(Dispatchers.Main) {
                    Logger.RenderLog.d("data:$data")
                    if (data != null && data.retCode == 1) {
                        // 上报成功
                        UserInfoStore.instance.setFirebaseMessageTokenSuc(true)
                        // 保存Token到本地
                        UserInfoStore.instance.setFirebaseMessageToken(newToken)
                        if (isTest) {
                            Logger.RenderLog.d("Firebase token: 上报成功")
                            ToastHelper.INSTANCE.show("Firebase token: 上报成功")
                        }
                    } else {
                        // 上报失败
                        UserInfoStore.instance.setFirebaseMessageTokenSuc(false)
                        if (isTest) {
                            Logger.RenderLog.d("Firebase token: 上报失败")
                            ToastHelper.INSTANCE.show("Firebase token: 上报失败")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.RenderLog.d(e.message)
                UserInfoStore.instance.setFirebaseMessageTokenSuc(false)
            }
        }
    }

    /**
     * Keeps three topic subscriptions: a normalised language, the default locale's
     * "language-country", and the packed version. "en_GB" becomes "en_US", and "zh" with country
     * "TW" becomes "zh_TW". Other languages are used unchanged, and country is used only for zh.
     * For example, versionName "2.5.1" subscribes to topic "2005001".
     */
    fun updateLanguageTopics(
        context: Context,
        language: String,
        country: String,
        isTest: Boolean
    ) {
        var lang = language
        if (lang.startsWith("en")) {
            lang = "en_US"
        } else if (lang.startsWith("zh")) {
            lang = lang + "_" + country
        }
        // The locale topic comes from the JVM default locale, not the language argument, e.g.
        // "en-US".
        val locale = Locale.getDefault()
        Logger.RenderLog.d("locale:$locale")
        val languageCountry = locale.language + "-" + locale.country
        val versionCode = DeviceInfo.INSTANCE.getVersionCode(context)
        val versionName = DeviceInfo.INSTANCE.getVersionName(context)
        val topicVersion = versionToInt(versionName)
        // 获取已订阅的主题
        val savedTopicVersion: Int = UserInfoStore.instance.getTopicVersion()
        val savedLanguage: String = UserInfoStore.instance.getTopicLang()
        val savedLanguageCountry: String = UserInfoStore.instance.getTopicLangCountry()
        try {
            // 更新已订阅的主题
            UserInfoStore.instance.setTopicLang(lang)
            UserInfoStore.instance.setTopicLangCountry(languageCountry)
            UserInfoStore.instance.setTopicVersion(topicVersion)

            // 取消订阅已变化的旧主题
            val messaging = FirebaseMessaging.getInstance()
            // Each stale topic is unsubscribed only when its value changed. The returned Tasks are
            // not observed, so asynchronous failures are not caught by this try.
            if (savedLanguage != lang) {
                messaging.unsubscribeFromTopic(savedLanguage)
            }
            if (savedLanguageCountry != languageCountry) {
                messaging.unsubscribeFromTopic(savedLanguageCountry)
            }
            if (savedTopicVersion != topicVersion) {
                messaging.unsubscribeFromTopic(savedTopicVersion.toString())
            }
            // Subscribed before the blocklist check, so test devices get this topic even when
            // blocked.
            if (isTest) {
                messaging.subscribeToTopic("TestDevice")
            }
            // A blocked version code keeps the unsubscriptions and saved values above but
            // subscribes to nothing. While the values stay the same, later runs unsubscribe
            // nothing either.
            if (DeviceBlocklist.instance.isBlockedDevice(versionCode)) {
                return
            }

            // 重新订阅
            messaging.subscribeToTopic(lang)
            Logger.RenderLog.d("lang:$lang")
            messaging.subscribeToTopic(languageCountry)
            Logger.RenderLog.d("languageCountry:$languageCountry")
            messaging.subscribeToTopic(topicVersion.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
