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

    /** The refresh calls drop a kind of list with its codes, e.g. after a change of language; -1 drops every type. */
    @JvmOverloads
    fun refreshTemplateList(type: Int = -1) = drop("material_cache", type)

    @JvmOverloads
    fun refreshMusicList(category: Int = -1) = drop("music_list_cache", category)

    @JvmOverloads
    fun refreshCategoryList(type: Int = -1) = drop("music_type_cache", type)

    @JvmOverloads
    fun refreshMaterialList(type: Int = -1) = drop("pip", type)

    private fun drop(prefix: String, type: Int) {
        val store = AppPreferences.INSTANCE.store
        val editor = store.edit()
        store.all.keys.filter { it.startsWith(prefix) && (type == -1 || it.endsWith("_$type")) }.forEach { editor.remove(it) }
        editor.apply()
    }

    private fun put(key: String, value: String?) = AppPreferences.INSTANCE.putString(key, value)
}
