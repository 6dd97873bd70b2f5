/*
 * ViewPager whose swipe paging stays off until setScroll(true) is called. While disabled, it never
 * intercepts touches, so child views still receive them, and it consumes its own touches without
 * paging.
 */
package com.obsavel.videodownload.mvvm.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager{
        /**
         * Starts false, so a freshly inflated pager cannot be swiped.
         */
        public boolean scrollEnabled = false;

       public NoScrollViewPager(Context context,AttributeSet attrs){
           super(context, attrs);
       }
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return this.scrollEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true while disabled marks the event as handled, so it neither pages nor passes
        // up to parent views.
        return this.scrollEnabled ? super.onTouchEvent(event) : true;
    }

        public void setScroll(boolean scrollEnabled){
            this.scrollEnabled = scrollEnabled;
        }

}
