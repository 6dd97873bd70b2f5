/*
 * Drives a template preview screen. It looks up one material, tracks whether the template is in
 * the collect store, and unpacks a downloaded archive. Collect lookups, inserts and deletes all
 * publish to the same collect LiveData, and each ends with a fresh read. The loading flag, set
 * just before each request, tells observers which kind of call produced the value.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import datasource.DataSourceHolder
import toast.ToastHelper
import app.viewmodel2.BaseViewModel
import com.sysalor.datasource.tempo.bean.Collect
import com.sysalor.datasource.tempo.bean.MaterialListItem
import com.obsavel.libenjoyzip.EnToolZip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import java.io.File

class TemplatePreviewViewModel : BaseViewModel() {
    private val mutableCollect = MutableLiveData<Collect>()
    val collect: LiveData<Collect> = mutableCollect

    private val mutableMaterial = MutableLiveData<MaterialListItem>()
    val material: LiveData<MaterialListItem> = mutableMaterial

    /**
     * True when the collect state was last changed by an insert or delete,
     * false when it was last only looked up.
     */
    var loading = false
        private set

    fun getCollectById(collectId: Int) {
        loading = false
        request(mutableCollect) {
            // A missing row becomes Collect(collectId, -1), so a lookup never publishes null;
            // insertCollect stores the current time in that second field instead.
            DataSourceHolder.dataSource.getCollectById(collectId) ?: Collect(collectId, -1)
        }
    }

    fun getSingleMaterial(materialId: String) {
        request(mutableMaterial) {
            DataSourceHolder.dataSource.getSingleMaterial(materialId)
        }
    }

    fun deleteCollectById(collectId: Int) {
        // Set before the request starts, so observers reading loading when the value arrives see
        // that it came from a change.
        loading = true
        request(mutableCollect) {
            DataSourceHolder.dataSource.deleteCollectById(collectId)

            // Re-reads after the delete, so a successful removal normally publishes the -1
            // placeholder.
            DataSourceHolder.dataSource.getCollectById(collectId) ?: Collect(collectId, -1)
        }
    }

    fun insertCollect(collectId: Int) {
        loading = true
        request(mutableCollect) {
            DataSourceHolder.dataSource.insertCollect(Collect(collectId, System.currentTimeMillis()))

            DataSourceHolder.dataSource.getCollectById(collectId) ?: Collect(collectId, -1)
        }
    }

    /**
     * Pairs the extraction path with its material, so observers know which item finished.
     */
    data class UnZipResult(val unZipPath: String, val item: MaterialListItem)


    private val mutableUnZipResult = MutableLiveData<UnZipResult>()
    val unZipResult: LiveData<UnZipResult> = mutableUnZipResult

    /**
     * Runs on the IO dispatcher: extracts file into unZipFile, then deletes the archive whether
     * extraction succeeded or threw, so a retry needs the archive again. unZipPath is only passed
     * through to the result.
     */
    fun unZipFile(item: MaterialListItem, unZipPath: String, unZipFile: File, file: File) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                EnToolZip.unzipFile(file, unZipFile)
                if (file.isFile) {
                    file.delete()
                }
                viewModelScope.launch(Dispatchers.Main) {
                    mutableUnZipResult.postValue(UnZipResult(unZipPath, item))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures publish nothing to unZipResult; this toast is the only signal.
                ToastHelper.INSTANCE.show(R.string.unzip_fail)
                if (file.isFile) {
                    file.delete()
                }
            }
        }
    }
}
