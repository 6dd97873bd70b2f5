/*
 * Holds LiveData for a download's URL, title, size and status. parseUrl hands the URL and a
 * TextView to ShowFileSizeAction, launched through CoroutineLauncher with this view model.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.obsavel.videodownload.base.BaseViewModel

import task.ShowFileSizeAction

import coroutine.CoroutineLauncher

class DownloadViewModel : BaseViewModel() {
    val urlLiveData = MutableLiveData<Any>()
    val titleLiveData = MutableLiveData<Any>()
    val sizeLiveData = MutableLiveData<Any>()
    val statusLiveData = MutableLiveData<Any>()

    fun parseUrl(view: TextView?,urlStr: String) { CoroutineLauncher.launch(this,ShowFileSizeAction(urlStr,view)) }

}
