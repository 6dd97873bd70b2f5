package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The downloader's remote settings. */
class RemoteConfigHelper private constructor() {
    /** The newest version code on offer (0 when none is known). */
    fun getUpdateVersionCode(): Long = FirebaseRemoteConfig.getInstance().getDouble("update_version_code").toLong()

    companion object {
        val instance = RemoteConfigHelper()
    }
}
