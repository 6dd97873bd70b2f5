/*
 * Pages through a fixed list of ready-made views, adding each view to the container when its page
 * is created and removing it when the page is destroyed.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ViewPageAdapter : PagerAdapter() {
    /**
     * Must be assigned before the pager calls getCount, and every element must be a View or the
     * casts below throw.
     */
    lateinit var items: List<Any>

    override fun getCount(): Int = items.size  //页卡总数，一般填集合的大小


    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`


    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        container.addView(items[position] as View)

        return items[position]

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        container.removeView(`object` as View)

    }
}
