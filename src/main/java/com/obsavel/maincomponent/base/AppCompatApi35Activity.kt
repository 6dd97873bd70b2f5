/*
 * Base activity that fixes the font scale at 1.0, like the application class, and once attached to
 * a window asks applyEdgeInsets to pad for the system bars according to the flags from
 * getInsetFlags. Subclasses override getInsetFlags to choose top, bottom or both; the default of
 * two false values applies nothing.
 */
package com.obsavel.maincomponent.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import d7.InsetApplier
import insets.InsetFlags

open class AppCompatApi35Activity : AppCompatActivity() {

    final override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources.configuration.fontScale != 1.0f) {
            val config = Configuration()
            config.setToDefaults()
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        return resources
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1.0f) {
            getResources()
        }
        super.onConfigurationChanged(newConfig)
    }

    open fun getInsetFlags() = InsetFlags(false, false)

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // If content has no child, getChildAt returns null and the non-null View assignment
            // throws, so the catch falls back to the window's decor view.
            val root: View = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            applyEdgeInsets(root, getInsetFlags().first, getInsetFlags().second)
        } catch (_: Exception) {
            applyEdgeInsets(window.decorView, getInsetFlags().first, getInsetFlags().second)
        }
    }

    companion object {

        // Insets are only applied on API 35+, where edge-to-edge is enforced
        @JvmStatic
        fun applyEdgeInsets(view: View, applyTop: Boolean, applyBottom: Boolean) {
            // Both flags pass 2 to InsetApplier, top only passes 1 and bottom only passes 3; with
            // neither flag set, nothing is posted.
            if (applyTop && applyBottom) {
                if (Build.VERSION.SDK_INT >= 35) {
                    view.post(InsetApplier(view, 2))
                }
            } else if (applyTop) {
                if (Build.VERSION.SDK_INT >= 35) {
                    view.post(InsetApplier(view, 1))
                }
            } else if (applyBottom && Build.VERSION.SDK_INT >= 35) {
                view.post(InsetApplier(view, 3))
            }
        }
    }

}
