/*
 * FragmentPagerAdapter over a fragment list that VideoPhotoActivity supplies and mutates, extended
 * so the list can change after the pager is built. getItemPosition reports fragments missing from
 * the list as POSITION_NONE, and destroyItem then removes them from the FragmentManager instead of
 * only detaching them. When the manager hands back a different fragment, instantiateItem adds the
 * list's own fragment under a path or URI tag.
 */
package com.obsavel.ijkplayer_ui

import android.os.Parcelable
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class VideoPhotoPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Read by every override; the activity assigns its own ArrayList here, so changes made there
     * show up here.
     */
    var fragments: List<Fragment> = ArrayList()
    var fragmentManager: FragmentManager? = null

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        if (!fragments.contains(fragment)) {
            // A fragment dropped from the list is removed outright, since detaching would leave it
            // in the manager.
            fragmentManager?.beginTransaction()?.remove(fragment)?.commitNowAllowingStateLoss()
        } else {
            super.destroyItem(container, position, obj)
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning the current index keeps a fragment in place; an unattached or dropped one gets
        // POSITION_NONE.
        if ((`object` as Fragment).isAdded && fragments.contains(`object`)) {
            return fragments.indexOf(`object`)
        }
        return POSITION_NONE
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // super found an older fragment stored under its own position-based tag, so the list's
        // fragment is added instead, tagged by path or URI so the activity's findFragmentByTag can
        // reuse it.
        if (fragment != fragments[position]) {
            var fragmentTag: Any? = null
            if(fragments[position] is VideoFragment) {
                val data = (fragments[position] as VideoFragment).videoFileData
                fragmentTag =
                        if (!TextUtils.isEmpty(data?.path)) {
                            data?.path
                        } else {
                            data?.uri?.toString()
                        }
                if (TextUtils.isEmpty(fragmentTag?.toString())) {
                    fragmentTag = (fragments[position]as VideoFragment).tag
                }
            } else {
                val data = (fragments[position]as PhotoFragment).videoData
                fragmentTag =
                        if (!TextUtils.isEmpty(data?.path)) {
                            data?.path
                        } else {
                            data?.uri?.toString()
                        }
                if (fragmentTag == null || fragmentTag.toString().isBlank()) {
                    fragmentTag = (fragments[position]as PhotoFragment).TAG
                }
            }
            fragmentManager?.beginTransaction()?.add(container.id, fragments[position], fragmentTag?.toString())?.commitNowAllowingStateLoss()
            return fragments[position]
        } else {
            return fragment
        }
    }

    /**
     * Returning null means the pager saves no adapter state across recreation.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
