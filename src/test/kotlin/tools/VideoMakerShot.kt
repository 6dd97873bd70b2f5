/*
 * Runs the app from its launcher screen under Robolectric, with ApiServer serving the server_url
 * string and a 360x640dp xhdpi screen drawn by native graphics, then saves the main screen as a
 * PNG. The launcher's next started intent builds MainActivity through setup(). The shot waits
 * until a resumed MaterialFragment shows at least one item and the main looper has been idled.
 */
package tools

import android.content.Intent
import android.os.Looper
import com.zalriren.beatly.activity.MainActivity
import com.zalriren.beatly.fragment.MaterialFragment
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ApiServer

/** The video maker from its Application and launcher, against the stand-in server, its main screen saved as a PNG (not a unit test: LaunchMain runs it). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoMakerShot {
    @Test
    fun launch() {
        ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url)).use {
            val start = Screens.startLauncher()
            var next: Intent? = null
            // The intent is captured inside the check because Robolectric's nextStartedActivity
            // removes it from the queue once read.
            LocalHttp.idleUntil { shadowOf(start).nextStartedActivity?.also { next = it } != null }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            LocalHttp.idleUntil {
                main.supportFragmentManager.fragments.filterIsInstance<MaterialFragment>().any { it.isResumed && it.adapter.itemCount > 0 }
            }
            shadowOf(Looper.getMainLooper()).idle()
            Screens.save(main, System.getProperty("shot.out", "target/screenshots/video-maker.png"))
        }
    }
}
