/*
 * Opens two navigation entries of MainActivity: the max-downloads dialog and the more-apps screen.
 * The test lays out the dialog's list by hand and reads its rows to see which checkbox is ticked
 * and which VIP badges show. Clicks then change max_download_task in the video_download_info
 * preferences, and rows four and five are accepted only once is_vip is true. The more-apps test
 * follows the started intent into MoreAppsActivity and reads the names its rows show.
 */
package com.obsavel.videodownload.mvvm.ui.dlscreens

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.okdownload.OkDownload
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity
import com.obsavel.videodownload.mvvm.ui.activity.MoreAppsActivity
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tools.Screens

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class DownloaderSettingScreensTest {
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("video_download_info", 0)

    @Before
    fun forget() {
        Screens.forgetProcessSingletons()
        // Once old singletons are forgotten, a fresh OkDownload instance built on this test's
        // application is installed.
        OkDownload.setSingletonInstance(OkDownload.Builder(RuntimeEnvironment.getApplication()).build())
        // The disclaimer is stored as already shown before MainActivity is built.
        prefs.edit().putBoolean("disclaimer_is_show", true).apply()
    }

    @After
    fun stop() {
        Screens.forgetProcessSingletons()
    }

    private fun rows(list: RecyclerView): List<View> {
        // 720 px matches 360dp at xhdpi from the class qualifiers. An AT_MOST height of 1280
        // leaves room for all five rows, so each one becomes a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, 1280)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Returns the number labels of the rows whose checkbox is checked; the assertions expect
     * exactly one at a time.
     */
    private fun ticked(list: RecyclerView) =
        rows(list).filter { it.findViewById<CheckBox>(R.id.cbChooseMaxTask).isChecked }.map { it.findViewById<TextView>(R.id.tvMaxDownloadTask).text.toString() }

    @Test
    fun theMaxDownloadsDialogStoresTheChosenNumberAndKeepsVipRowsLocked() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.tvNavigationMaxDownloadSetting).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvMaxTask)
        // The dialog opens with 3 ticked. Rows four and five show the VIP badge, and rows one to
        // three keep it invisible.
        assertEquals(listOf("3"), ticked(list))
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE), rows(list).map { it.findViewById<View>(R.id.ivMaxChooseVip).visibility })

        // Clicking the second row's container stores 2 and moves the tick to it.
        rows(list)[1].findViewById<View>(R.id.clItemSettingMaxTask).performClick()
        assertEquals(2, prefs.getInt("max_download_task", 3))
        assertEquals(listOf("2"), ticked(list))

        // Row five is VIP-only, so without is_vip the click leaves 2 stored and ticked.
        rows(list)[4].findViewById<View>(R.id.cbChooseMaxTask).performClick()
        assertEquals(2, prefs.getInt("max_download_task", 3))
        assertEquals(listOf("2"), ticked(list))

        // With is_vip set, the same checkbox click stores 5 and ticks row five alone.
        prefs.edit().putBoolean("is_vip", true).apply()
        rows(list)[4].findViewById<View>(R.id.cbChooseMaxTask).performClick()
        assertEquals(5, prefs.getInt("max_download_task", 3))
        assertEquals(listOf("5"), ticked(list))
    }

    @Test
    fun theMoreAppsScreenShowsEachHouseAdInARow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.llNavigationMoreApps).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(MoreAppsActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(MoreAppsActivity::class.java, opened).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Idles again after setup so the list adapter receives the loaded entries before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The house ads that the ads SDK loaded for this app.
        assertEquals(listOf("App 1", "App 2", "App 3", "App 4", "App 5"),
            rows(list).map { it.findViewById<TextView>(R.id.tvItemMoreAppName).text.toString() })
        assertEquals("Offered to YOUR_ENJOY_ADS_APP_ID", rows(list)[0].findViewById<TextView>(R.id.tvItemMoreAppDes).text.toString())
    }
}
