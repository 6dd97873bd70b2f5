/*
 * Serves a fixed list of fragments to a ViewPager and keeps the pager's fragments in step with
 * that list. When the restored or created fragment at a position is not the list's fragment, the
 * list's fragment is added straight to the container. Fragments no longer in the list are removed
 * at once rather than kept as saved state. The adapter saves no pager state of its own.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import config.BuildFlags
import java.util.ArrayList

/**
 * fm must not be null: the superclass call uses fm!!, which throws on null.
 */
class MainPagerAdapter(
    val fm: FragmentManager?,
    fragments: ArrayList<Fragment>
) : FragmentStatePagerAdapter(fm!!) {
    /**
     * A private copy, filled by the init block below; that block must stay after this declaration,
     * because property initializers and init blocks run in source order.
     */
    val fragments = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * super may hand back a fragment restored by the FragmentManager; the list's fragment replaces
     * it, and is committed immediately so it is attached before being returned.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var fragment = super.instantiateItem(container, position) as Fragment
        val newFragment = fragments[position]
        if (fragment.equals(newFragment) == false) {
            // A failed transaction is caught, and the list's fragment is still returned.
            try {
                fragment = newFragment
                fm?.beginTransaction()?.add(container.id, fragment)?.commitNowAllowingStateLoss()
            } catch (e: Exception) {
                val message: String? = e.toString()
                if (BuildFlags.isDebug && message != null) {
                    Thread.currentThread().name
                }
            }
        }
        return fragment
    }

    /**
     * Fragments still in the list go through the superclass; any other fragment is removed right
     * away so it does not linger in the FragmentManager.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val frg = obj as Fragment
        if (fragments.contains(frg)) {
            super.destroyItem(container, position, obj)
        } else {
            fm?.beginTransaction()?.remove(frg)?.commitNowAllowingStateLoss()
        }
    }

    init {
        this.fragments.clear()
        // Here the bare name is the constructor parameter and this.fragments is the property, so
        // later changes to the caller's list do not reach the adapter.
        this.fragments.addAll(fragments)
    }

    /**
     * Added fragments that are still in the list keep their index; anything else gets
     * POSITION_NONE, so notifyDataSetChanged makes the pager destroy and recreate it.
     */
    override fun getItemPosition(`object`: Any): Int {
        val f = `object` as Fragment
        return if (f != null && f.isAdded && fragments.contains(f)) {
            fragments.indexOf(f)
        } else {
            POSITION_NONE
        }
    }

    /**
     * Returning null means no fragment states are saved through the pager, so nothing is restored
     * from it later.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
