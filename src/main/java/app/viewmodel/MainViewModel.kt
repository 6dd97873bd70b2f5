/*
 * Loads the pip type list through the inherited request helper. Inside the request block it also
 * stores the current pip cache code and a Gson JSON copy of the list in MusicCache, then returns
 * the list as the block's result.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel2.BaseViewModel
import cache.MusicCache
import com.sysalor.datasource.tempo.bean.FontList
import com.sysalor.datasource.tempo.bean.PipTypeList
import com.google.gson.Gson
import com.zalriren.beatly.App
import datasource.DataSourceHolder

class MainViewModel : BaseViewModel() {
    private val pipTypeData = MutableLiveData<PipTypeList>()
    val pipTypeLiveData = pipTypeData as LiveData<PipTypeList>

    private val fontData = MutableLiveData<FontList>()
    val fontLiveData = fontData as LiveData<FontList>

    fun loadPipTypeList() {
        request(pipTypeData) {
            val result = DataSourceHolder.get().pipTypeList()

            // Skipped when App.getCode() returns null, in which case only the JSON copy below is
            // written.
            App.getCode()?.let {
                MusicCache.instance.setPipCacheCode(it.materialPipCacheCode)
            }

            MusicCache.instance.setPipTypeCache(Gson().toJson(result))
            result
        }
    }
}
