/*
 * Holds a dialog choice in a LiveData and starts a download that reports its progress, by passing
 * the URL and two views to a task run through CoroutineLauncher.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.base.BaseViewModel;

import i8.DownloadProgressTask;

import coroutine.CoroutineLauncher;

public final class DownloadDialogViewModel extends BaseViewModel {
    /** The dialog asked for on the selected records (0, 1, 2 by the event that asked). */
    public final MutableLiveData<Integer> dialog = new MutableLiveData<>();

    public final void downloadWithProgress(String url, TextView textView, ProgressBar progressBar) {
        // The ProgressBar and TextView go to the task directly rather than through a LiveData, and
        // the fourth argument is always null here.
        CoroutineLauncher.launch(this, new DownloadProgressTask(progressBar, textView, url, null));
    }
}
