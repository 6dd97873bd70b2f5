package com.obsavel.videodownload.mvvm.viewmodel;

import aa.ReelsErrorCallback;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import listener.AdapterListener;

import com.obsavel.videodownload.base.BaseViewModel;

import coroutine.CoroutineLauncher;

import i8.FollowingLoadTask;

import java.util.ArrayList;

import coroutine.StoryStateCallback;
import coroutine.CoroutineTask;

public final class FollowingViewModel extends BaseViewModel {
    public final MutableLiveData following = new MutableLiveData();
    public final MutableLiveData followingStatus = new MutableLiveData();
    /**
     * Plain ArrayList, not LiveData: changing it notifies no observer, and it lives as long as the
     * view model.
     */
    public final ArrayList followingItems = new ArrayList();

    /**
     * sortType and refresh go to the load task unchanged. Only a null context is rejected, and then
     * nothing is launched.
     */
    public final void loadFollowing(Context context, int sortType, boolean refresh) {
        if (context == null) {
            return;
        }
        FollowingLoadTask followingLoadTask = new FollowingLoadTask(refresh, this, sortType, context, null);
        AdapterListener adapterListener = new AdapterListener(this, 6);
        ReelsErrorCallback reelsErrorCallback = new ReelsErrorCallback(this, 1);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), new StoryStateCallback(this, adapterListener), new CoroutineTask(followingLoadTask, adapterListener, reelsErrorCallback, null), 2);
    }
}
