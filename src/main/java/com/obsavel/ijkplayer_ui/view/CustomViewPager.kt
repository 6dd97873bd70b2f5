/*
 * ViewPager whose touch handling swallows IllegalArgumentException from the base class: when
 * interception or touch processing throws, it returns false, so the event counts as not
 * intercepted or not consumed instead of crashing the app.
 */
package com.obsavel.ijkplayer_ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {
    private val TAG = "CustomViewPager"

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            e.toString()
        }


        return false

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        try {
            return super.onTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            e.toString()
        }


        return false
    }
}
