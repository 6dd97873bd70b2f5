/*
 * Loads the safe list through a SafeListLoadTask launched with this view model, with safeList as
 * the LiveData that holds the list.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.base.BaseViewModel;

import i8.SafeListLoadTask;

import coroutine.CoroutineLauncher;

public final class SafeListViewModel extends BaseViewModel {
    public final MutableLiveData safeList = new MutableLiveData();

    public final void loadSafeList() {
        // Each call starts a new task, and repeated calls are not merged or cancelled.
        CoroutineLauncher.launch(this, new SafeListLoadTask(this, null));
    }
}
