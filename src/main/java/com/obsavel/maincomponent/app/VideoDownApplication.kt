/*
 * Application entry point that keeps a static reference to itself, initializes Firebase, turns on
 * BuildFlags.debug when PopupHolder allows it, and pins the font scale to 1.0 so system text-size
 * settings do not change layouts. getResources resets the configuration whenever it sees a
 * different scale, and onConfigurationChanged calls it again after a change.
 */
package com.obsavel.maincomponent.app

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import java.lang.ref.WeakReference
import android.app.Activity
import com.google.firebase.FirebaseApp
import config.BuildFlags
import holder.ApplicationHolder
import popup.PopupHolder

open class VideoDownApplication : MultiDexApplication() {

    var weakRef: WeakReference<Any>? = null

    final override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    final override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources.configuration.fontScale != 1.0f) {
            val config = Configuration()
            // setToDefaults sets fontScale to 1.0, so later calls see 1.0 and skip this reset.
            config.setToDefaults()
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        return resources
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.fontScale != 1.0f) {
            getResources()
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)

        if (PopupHolder.isAllowed(applicationContext)) {
            BuildFlags.debug = true
        }
    }

    companion object {

        @Volatile
        var instance : VideoDownApplication? = null
        @JvmStatic
        var currentActivity: WeakReference<Activity>? = null
        val sharedPool = ApplicationHolder(9)

        /**
         * Throws NullPointerException if called before onCreate has set instance.
         */
        @JvmStatic
        fun getAppContext(): Context = instance!!

    }

}
