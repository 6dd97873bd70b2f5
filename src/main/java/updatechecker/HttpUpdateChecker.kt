package updatechecker

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/** Asks [url] for the latest version name of a package; when it is newer, opens the store page through the launcher. */
class HttpUpdateChecker(private val client: OkHttpClient = OkHttpClient()) : UpdateChecker {
    private var lastCheck = 0L

    override fun checkUpdate(
        url: String?,
        packageNmae: String?,
        versionName: String?,
        durationTime: String,
        launcher: ActivityResultLauncher<Intent>,
        fragmentManage: FragmentManager?,
        isManual: Boolean,
    ) {
        val httpUrl = url?.toHttpUrlOrNull() ?: return
        if (packageNmae == null || versionName == null) return
        val now = System.currentTimeMillis()
        if (!isManual && now - lastCheck < (durationTime.toLongOrNull() ?: 0L)) return
        lastCheck = now
        val request = Request.Builder().url(httpUrl.newBuilder().addQueryParameter("package", packageNmae).build()).build()
        Thread {
            val latest = try {
                client.newCall(request).execute().use { if (it.isSuccessful) it.body?.string()?.trim() else null }
            } catch (e: Exception) {
                null
            }
            if (latest != null && isNewer(latest, versionName)) {
                Handler(Looper.getMainLooper()).post {
                    launcher.launch(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageNmae")))
                }
            }
        }.start()
    }

    companion object {
        /** Compares dotted version names part by part as numbers. */
        fun isNewer(latest: String, current: String): Boolean {
            val a = latest.split('.').map { it.toIntOrNull() ?: 0 }
            val b = current.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(a.size, b.size)) {
                val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
                if (d != 0) return d > 0
            }
            return false
        }
    }
}
