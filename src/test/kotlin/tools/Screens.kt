package tools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import app.core.RemoteConfigLoader
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.liulishuo.okdownload.OkDownload
import common.CommonUtils
import com.sysalor.ad.AdManager
import downloader.DownloadManager
import lazyinit.LazyHolder
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** Helpers for starting a program's launcher the way the platform does. */
object Screens {
    /** Each Robolectric test makes a new Application, while a library's process-wide singleton stays: forget it (okdownload, the file provider's roots). */
    fun forgetProcessSingletons() {
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        RemoteConfigLoader.setInstance(null)
        FirebaseRemoteConfig.getInstance().values.clear()
        // The ads that an earlier test's preloads cached.
        (AdManager::class.java.getDeclaredField("cacheList").apply { isAccessible = true }.get(AdManager.instance) as MutableList<*>).clear()
    }

    /** A fresh downloader: a new okdownload for this Application, no tasks or download records, an empty download folder with room to write. */
    fun freshDownloads() {
        forgetProcessSingletons()
        OkDownload.setSingletonInstance(OkDownload.Builder(RuntimeEnvironment.getApplication()).build())
        DownloadManager.entities.clear()
        CommonUtils.database().delete("file_info", null, null)
        LazyHolder.downloadFolder().listFiles()?.forEach { it.delete() }
        ShadowStatFs.registerStats(LazyHolder.downloadFolder(), 1000, 1000, 1000)
    }

    /** The manifest's MAIN/LAUNCHER activity (the first whose class name starts with [prefix]), started with [extras] and idled. */
    fun startLauncher(prefix: String = "com.zalriren.", extras: Bundle = Bundle()): Activity {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).firstOrNull { it.activityInfo.name.startsWith(prefix) }
            ?: error("no launcher activity in the manifest")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.activityInfo.name) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, Intent(main).setClassName(app, cls.name).putExtras(extras)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Saves the window as a PNG and prints the visible texts of the view tree. */
    fun save(activity: Activity, path: String) {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(path).absoluteFile
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[launch] ${activity.javaClass.name} ${root.width}x${root.height} -> $out")
        printTree(root, "")
    }

    private fun printTree(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }
}
