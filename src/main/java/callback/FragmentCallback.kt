package callback

import android.view.View
import com.obsavel.videodownload.mvvm.ui.fragment.LoginFragment
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** The login tip's yes (9): goes on to log in, as the login page's button does. */
class FragmentCallback(private val fragment: LoginFragment, id: Int) : () -> Unit {
    override fun invoke() {
        fragment.view?.findViewById<View>(R.id.cl_login_btn)?.performClick()
    }
}
