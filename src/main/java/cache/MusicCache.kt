package cache

import prefs.AppPreferences

/**
 * The last server lists kept as JSON in the app's settings, each beside the server's cache code
 * it was fetched under.
 */
object MusicCache {
    @JvmField
    val instance = this

    fun setPipCacheCode(code: String?) = put("pip_cache_code", code)

    fun setPipTypeCache(json: String) = put("pip_type_cache", json)

    fun setMaterialCacheCode(type: Int, code: String?) = put("material_cache_code_$type", code)

    fun setMaterialCache(type: Int, json: String) = put("material_cache_$type", json)

    fun updateMaterialCacheCode(code: String?) = put("music_type_cache_code", code)

    fun setMusicTypeCache(json: String) = put("music_type_cache", json)

    fun updateMusicListCacheCode(category: Int, code: String?) = put("music_list_cache_code_$category", code)

    fun setMusicListCache(category: Int, json: String) = put("music_list_cache_$category", json)

    private fun put(key: String, value: String?) = AppPreferences.INSTANCE.putString(key, value)
}
