/*
 * Checks that WebViewActivity takes its toolbar title and page address from the "title" and "url"
 * extras. After process singletons are reset, the activity is set up with an asset URL. The
 * WebView shadow's lastLoadedUrl then shows what the activity asked the view to load, since
 * Robolectric renders no page.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.obsavel.videodownload.app.ForInsApplication
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tools.Screens

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class WebViewActivityTest {
    /**
     * Clears singletons that earlier tests in the same process left behind.
     */
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun thePageIsLoadedUnderItsTitle() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("url", "file:///android_asset/terms.html").putExtra("title", "Terms of use")
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("Terms of use", screen.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("file:///android_asset/terms.html", shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
