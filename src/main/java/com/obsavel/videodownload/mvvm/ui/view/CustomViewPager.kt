/*
 * A ViewPager with a canScroll switch: while it is false, canScrollHorizontally reports false for
 * either direction; otherwise ViewPager's own answer is returned.
 */
package com.obsavel.videodownload.mvvm.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

/**
 * @Description 是否能进行ViewPager的滑动
 */
class CustomViewPager(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {
    var canScroll = true

    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (canScroll) {
            super.canScrollHorizontally(direction)
        } else {
            false
        }
    }
}
