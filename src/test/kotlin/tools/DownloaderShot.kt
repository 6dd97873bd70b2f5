package tools

import android.os.Looper
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.obsavel.videodownload.app.ForInsApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The downloader from its Application and launcher through to its main screen, saved as a PNG (not a unit test: LaunchMain runs it). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ForInsApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class DownloaderShot {
    @Test
    fun launch() {
        val splash = Screens.startLauncher("com.obsavel.")
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        Screens.save(main, System.getProperty("shot.out", "target/screenshots/downloader.png"))
    }
}
