/*
 * Hosts a two-tab screen whose frame container holds either a downloading page or a record page,
 * and switches between them by hiding one child fragment and then showing or adding the other.
 * Every tab change goes through selectTab. If the requested tab is already selected, selectTab
 * swaps the child page and posts DOWNLOAD_INFO_CHANGE with the position. Otherwise it selects the
 * tab, and the tab listener calls selectTab again. The starting tab and the isShowH5Game flag come
 * from arguments, and a sticky DOWNLOAD_SUCCESS event switches to the record tab while the view
 * exists.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.base.BaseStoragePermissionFragment
import obtera.ins.fb.twitter.videodownloader.databinding.FragmentDownloadInfoBinding
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadInfoFragment : BaseStoragePermissionFragment() {
    private var binding: FragmentDownloadInfoBinding? = null
    /**
     * Copied from arguments in onViewCreated, but it reaches DownloadingFragment only when that
     * page is first created, because an existing page is simply shown again.
     */
    private var showH5Game = false


    private fun selectTab(pos: Int) {
        try {
            binding?.let {
                // Tab already selected: show its page and notify listeners
                if (pos == it.tbLDownloadInfo?.selectedTabPosition) {
                    // A position other than 0 or 1 shows no page but still posts the change event
                    // below.
                    when (pos) {
                        0 -> {
                            showChildFragment("DownloadingFragment", showH5Game)
                        }

                        1 -> {
                            showChildFragment("DownloadRecordFragment", false)
                        }
                    }

                    Bundle().let { bundle ->
                        bundle.putInt("tabPos", pos)
                        EventBus.getDefault().post(MyEvent(MyEvent.DOWNLOAD_INFO_CHANGE, bundle))
                    }
                    return
                }
            }
            // Otherwise selecting the tab triggers the listener, which calls back here
            binding?.tbLDownloadInfo?.let {
                // A position with no tab gives null here and nothing happens; otherwise select()
                // fires onTabSelected, which re-enters selectTab with this tab now current and so
                // takes the branch above.
                it.getTabAt(pos)?.select()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up both pages by tag and hides the other one if it exists. It then shows the requested
     * page if it was added before, or creates it and adds it under its tag so later calls find it;
     * an unknown tag finds and adds nothing.
     */
    private fun showChildFragment(tag: String, showH5Game:Boolean) {
        var fragment: Fragment? = null
        var dismissFragment: Fragment? = null
        when (tag) {
            "DownloadRecordFragment" -> {
                fragment = childFragmentManager.findFragmentByTag(tag)
                dismissFragment = childFragmentManager.findFragmentByTag("DownloadingFragment")
            }
            "DownloadingFragment" -> {
                fragment = childFragmentManager.findFragmentByTag(tag)
                dismissFragment = childFragmentManager.findFragmentByTag("DownloadRecordFragment")
            }
        }
        dismissFragment?.let {
            // commitAllowingStateLoss lets these transactions run even after the host state is
            // saved, instead of throwing.
            childFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
        }

        if (null != fragment) {
            childFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        } else {
            fragment = when (tag) {
                "DownloadRecordFragment" -> {
                    DownloadRecordFragment()
                }
                "DownloadingFragment" -> {
                    // The flag is read into arguments only here, at creation, so a later change to
                    // showH5Game does not reach a page that already exists.
                    DownloadingFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("isShowH5Game", showH5Game)
                        }
                    }
                }
                else -> null
            }
            fragment?.let { newFragment ->
                binding?.fLDownloadInfoChild?.let {
                    // Adding needs the binding, so once onDestroyView has cleared it no page is
                    // created or added.
                    childFragmentManager.beginTransaction().add(it.id, newFragment, tag).commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_download_info, container, false)
        val viewBinding = FragmentDownloadInfoBinding.bind(view)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        // Pairs with the register call at the end of onViewCreated, so events are received only
        // while the view exists.
        EventBus.getDefault().unregister(this)
        binding = null
        super.onDestroyView()
    }

    /**
     * Because the subscription is sticky, the last sticky MyEvent is also delivered on
     * registration, so a DOWNLOAD_SUCCESS posted before this view existed still moves the screen
     * to tab 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventSticky(event: MyEvent) {
        when (event.tag) {
            MyEvent.DOWNLOAD_SUCCESS -> {
                selectTab(1)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 when the key is missing, so tabPos is null only when there are no
        // arguments at all; both cases start on tab 0.
        var tabPos = arguments?.getInt("tabPos")
        showH5Game = arguments?.getBoolean("isShowH5Game") ?: false
        if (null == tabPos) {
            tabPos = 0
        }
        // The listener must be attached before selectTab(tabPos), because selecting a tab that is
        // not current relies on it to call back into selectTab.
        binding?.tbLDownloadInfo?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectTab(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        selectTab(tabPos)
        // Registering after the initial selectTab means a sticky DOWNLOAD_SUCCESS is handled last
        // and overrides the tab taken from arguments.
        EventBus.getDefault().register(this)
    }
}
