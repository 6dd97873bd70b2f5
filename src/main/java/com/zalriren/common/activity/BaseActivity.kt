/*
 * Base activity that pins the font scale to 1 so layouts ignore the system font-size setting.
 */
package com.zalriren.common.activity

import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
    override fun getResources(): Resources {
        val res = super.getResources()
        // Works on a copy so the configuration owned by super's Resources is left unchanged.
        val configuration = Configuration(res.configuration)
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f
            val tvContext = createConfigurationContext(configuration)
            return tvContext.resources
        }
        return res
    }
}
