/*
 * Reads screen size and density from the context's display metrics and returns them either as raw
 * pixels or converted to dp.
 */
package com.sysalor.ad.util

import android.content.Context

object DensityUtil {

    //通过Context获取屏幕的高、宽px值
    //屏幕宽px值
    fun getScreenWidth(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.widthPixels
    }

    //屏幕高px值
    fun getScreenHeight(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.heightPixels
    }


    //屏幕宽dp值
    fun getScreenWidthDp(context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        // The dp width is pixels divided by density, e.g. 1080 px at density 3.0 gives 360.0;
        // Float division keeps fractions, so 1080 / 2.625 gives about 411.43.
        return displayMetrics.widthPixels / displayMetrics.density
    }

    //屏幕高dp值
    fun getScreenHeightDp(context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.heightPixels / displayMetrics.density
    }

    //获取Density
    fun getDensity(context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.density
    }
}
