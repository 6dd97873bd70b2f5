package b8

import android.os.Bundle
import androidx.lifecycle.Observer
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment
import i8.InsApi
import org.greenrobot.eventbus.EventBus

/** The story page's following-load failures (6): without a session the story tab goes back to the login page. */
class HomeObserver(private val fragment: HomeFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (id == 6 && value is InsApi.NotLoggedInException) {
            EventBus.getDefault().post(MyEvent(MyEvent.STORY_CHOOSE, Bundle().apply { putInt("storyType", 1) }))
        }
    }
}
