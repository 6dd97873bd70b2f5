package appconfig

import android.content.Context
import com.sysalor.ad.AdConfigure
import prefs.PrefUtils
import task.StartupTask

/** Start-up task: applies the ad placements and strategy last kept in the settings ("ad_config", "ad_strategy"). */
class ConfigHolder(private val id: Int) : StartupTask {
    override fun init(context: Context) {
        val config = PrefUtils.getString(context, "ad_config")
        if (config.isNotEmpty()) AdConfigure.instance.setAdConfig(config)
        val strategy = PrefUtils.getString(context, "ad_strategy")
        if (strategy.isNotEmpty()) AdConfigure.instance.setAdStrategy(strategy)
    }
}
