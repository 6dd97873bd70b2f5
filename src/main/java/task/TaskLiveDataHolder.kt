package task

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity

/** The download task whose state changed last (set on the main thread by the download manager). */
object TaskLiveDataHolder {
    @JvmStatic
    val liveData = MutableLiveData<TaskEntity>()

    @JvmStatic
    fun observeForever(observer: Observer<TaskEntity>) = liveData.observeForever(observer)

    @JvmStatic
    fun removeObserver(observer: Observer<TaskEntity>) = liveData.removeObserver(observer)
}
