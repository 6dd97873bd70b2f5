/*
 * RelativeLayout that intercepts every touch event, so its children never receive touches and all
 * gestures go to this view's own touch handling and listeners.
 */
package com.obsavel.ijkplayer_ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class FloatingFatherView : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(
        context: Context, attrs: AttributeSet
    ) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }
}
