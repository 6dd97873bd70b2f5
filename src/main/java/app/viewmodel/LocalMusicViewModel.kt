/*
 * Exposes the music matching a search string as LiveData by passing musicData, and a block that
 * returns the data source's queryMusic result, to the inherited dbWithData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel2.BaseViewModel
import com.sysalor.datasource.tempo.bean.Music
import datasource.DataSourceHolder

class LocalMusicViewModel : BaseViewModel() {
    private val musicData = MutableLiveData<List<Music>>()
    val musicLiveData: LiveData<List<Music>> = musicData

    fun queryMusicFromLocal(content: String) {
        dbWithData(musicData) {
            DataSourceHolder.get().queryMusic(content)
        }
    }
}
