/*
 * Fetches the music category list and per-category music lists from the shared data source. Each
 * list is handed to request together with its LiveData. A JSON copy of each result is also written
 * into MusicCache on the way.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel2.BaseViewModel
import com.sysalor.datasource.tempo.bean.MusicList
import com.sysalor.datasource.tempo.bean.MusicTypeList
import com.google.gson.Gson
import com.zalriren.beatly.App
import cache.MusicCache
import datasource.DataSourceHolder

class MusicViewModel : BaseViewModel() {
    private val musicTypeMutable = MutableLiveData<MusicTypeList>()
    val musicTypeList: LiveData<MusicTypeList>
        get() = musicTypeMutable

    private val musicListMutable = MutableLiveData<MusicList>()
    val musicList: LiveData<MusicList>
        get() = musicListMutable

    fun fetchMusicTypeList() {
        // The also block returns the fetched list unchanged, so it stays the result of the block
        // while the cache is refreshed. When App.getCode() returns null, the cache code is left as
        // it is but the JSON is still stored.
        request(musicTypeMutable) {
            DataSourceHolder.instance.dataSource.getMusicTypeList()
                .also { musicTypeList ->
                    App.getCode()?.let {
                        MusicCache.updateMaterialCacheCode(it.materialMusicCacheCode)
                    }
                    MusicCache.setMusicTypeCache(Gson().toJson(musicTypeList))
                }
        }
    }

    fun fetchMusics(category: Int) {
        request(musicListMutable) {
            DataSourceHolder.instance.dataSource.getMusics(category)
                .also { musicList ->
                    App.getCode()?.let {
                        // Each category keeps its own cache code and JSON entry. Both use the same
                        // materialMusicCacheCode that the type list uses.
                        MusicCache.updateMusicListCacheCode(category, it.materialMusicCacheCode)
                    }
                    MusicCache.setMusicListCache(category, Gson().toJson(musicList))
                }
        }
    }
}
