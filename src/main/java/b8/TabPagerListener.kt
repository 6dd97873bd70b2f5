package b8

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obsavel.maincomponent.event.MyEvent
import org.greenrobot.eventbus.EventBus

/** A tab bar over a pager (0 a profile's tabs, 1 the story page's tabs): the chosen tab turns the pager to its page; a profile's header follows that page's select mode. */
class TabPagerListener(private val owner: Any, private val pager: ViewPager, private val id: Int) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        pager.currentItem = tab.position
        if (id == 0) EventBus.getDefault().post(MyEvent(MyEvent.REFRESH_USER_DETAIL_BACK_STATE))
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
