package tools

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.obsavel.videodownload.mvvm.ui.activity.LanguageActivity
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.obsavel.videodownload.app.ForInsApplication
import org.junit.ClassRule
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
    companion object {
        /** The API stand-in listens before the Application starts, which asks it for the version code. */
        @JvmField @ClassRule val api = LocalHttp.apiServerForClass()
    }

    @Test
    fun launch() {
        val splash = Screens.startLauncher("com.obsavel.")
        // A first start: the language picker, where the first language leads on to the main screen.
        val picker = Robolectric.buildActivity(LanguageActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val languages = picker.findViewById<RecyclerView>(R.id.rvLanguage).apply { measure(0, 0); layout(0, 0, 720, 1280) }
        languages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        Screens.save(main, System.getProperty("shot.out", "target/screenshots/downloader.png"))
    }
}
