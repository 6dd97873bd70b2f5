/*
 * Keeps the search history in a LiveData. Each call runs a data-source block through dbWithData,
 * and every block ends by reading the full history list back. A firstLoad flag is set to true by a
 * load or delete and to false by a search, and isFirstLoad exposes it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel2.BaseViewModel
import com.sysalor.datasource.tempo.bean.History
import datasource.DataSourceHolder

class SearchViewModel : BaseViewModel() {
    private val historiesMutable = MutableLiveData<List<History>>()
    val histories: LiveData<List<History>>
        get() = historiesMutable

    private var firstLoad = true

    fun deleteAllHistories() {
        firstLoad = true
        dbWithData(historiesMutable) {
            DataSourceHolder.instance.dataSource.deleteAllHistories()
            // The list is read again after the delete, so the LiveData receives whatever remains
            // rather than an assumed empty list.
            DataSourceHolder.instance.dataSource.getHistories()
        }

    }

    fun loadHistories() {
        firstLoad = true
        dbWithData(historiesMutable) {
            DataSourceHolder.instance.dataSource.getHistories()
        }
    }

    fun isFirstLoad() = firstLoad

    fun search(context: String) {
        firstLoad = false
        dbWithData(historiesMutable) {
            // Refresh the time of an existing entry, otherwise record a new one
            val history = DataSourceHolder.instance.dataSource.getHistory(context)
            if (history == null) {
                // A new term is stored with id 0L and the current time. A repeated term updates
                // the row that was found instead of adding a second one.
                DataSourceHolder.instance.dataSource.insertHistory(History(0L, context, System.currentTimeMillis()))
            } else {
                history.time = System.currentTimeMillis()
                DataSourceHolder.instance.dataSource.insertHistories(history)
            }
            DataSourceHolder.instance.dataSource.getHistories()
        }
    }
}
