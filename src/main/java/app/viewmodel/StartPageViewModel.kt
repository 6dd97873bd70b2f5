/*
 * Fetches the start-page code for a given uuId, and separately the shuffle info. Each result goes
 * through request into its own LiveData, and neither call depends on the other.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel2.BaseViewModel
import com.sysalor.datasource.common.bean.GetCode
import com.sysalor.datasource.common.bean.GetShuffleInfo
import datasource.DataSourceHolder

class StartPageViewModel : BaseViewModel() {
    private val codeMutable = MutableLiveData<GetCode>()
    val code: LiveData<GetCode>
        get() = codeMutable

    private val shuffleInfoMutable = MutableLiveData<GetShuffleInfo>()
    val shuffleInfo: LiveData<GetShuffleInfo>
        get() = shuffleInfoMutable


    /**
     * The uuId is passed to getCode as it is, with no checks.
     */
    fun fetchCode(uuId: String) {
        request(codeMutable) {
            DataSourceHolder.instance.dataSource.getCode(uuId)
        }
    }


    fun fetchShuffleInfo() {
        request(shuffleInfoMutable) {
            DataSourceHolder.instance.dataSource.getShuffleInfo()
        }
    }

}
