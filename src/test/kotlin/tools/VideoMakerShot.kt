package tools

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The video maker from its Application and launcher, saved as a PNG (not a unit test: LaunchMain runs it). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoMakerShot {
    @Test
    fun launch() {
        Screens.save(Screens.startLauncher(), System.getProperty("shot.out", "target/screenshots/video-maker.png"))
    }
}
