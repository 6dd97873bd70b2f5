package tools

import com.obsavel.videodownload.app.ForInsApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The downloader from its Application and launcher, saved as a PNG (not a unit test: LaunchMain runs it). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ForInsApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class DownloaderShot {
    @Test
    fun launch() {
        Screens.forgetProcessSingletons()
        Screens.save(Screens.startLauncher("com.obsavel."), System.getProperty("shot.out", "target/screenshots/downloader.png"))
    }
}
