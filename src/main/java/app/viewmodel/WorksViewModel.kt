/*
 * Holds the saved works list for a screen. getWorks and deleteWorkByIds both publish a freshly
 * read full list into works, while insertWork and getWorkTimestamp call the data source directly
 * without touching it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import datasource.DataSourceHolder
import app.viewmodel2.BaseViewModel
import com.sysalor.datasource.tempo.bean.Work

class WorksViewModel : BaseViewModel() {
    private val mutableWorks = MutableLiveData<List<Work>>()
    val works: LiveData<List<Work>> = mutableWorks

    /**
     * Does not refresh works; call getWorks afterwards to see the new entry.
     */
    suspend fun insertWork(work: Work) {
        DataSourceHolder.dataSource.insertWork(work)
    }

    fun deleteWorkByIds(ids:List<Long>) {
        request(mutableWorks) {
            DataSourceHolder.dataSource.deleteWorkByIds(ids)

            DataSourceHolder.dataSource.getWorks()
        }
    }

    fun getWorks() {
        request(mutableWorks) {
            DataSourceHolder.dataSource.getWorks()
        }
    }

    /**
     * Not suspend, so the data-source call runs on whatever thread calls this.
     */
    fun getWorkTimestamp(timestamp: Long): Long {
        return DataSourceHolder.dataSource.getWorkTimestamp(timestamp)
    }
}
