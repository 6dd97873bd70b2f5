/*
 * Loads followed accounts in viewModelScope and keeps them in the following and followingStatus
 * LiveData and the followingItems list. loadFollowing builds a load task from its arguments, pairs
 * it with an error handler and a second callback, and hands all of them to CoroutineLauncher.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import aa.ReelsErrorCallback;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import listener.LoadErrorHandler;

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
     * A plain list, not a LiveData, so changing it notifies no observer, and any code holding this
     * view model shares it.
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
        LoadErrorHandler loadErrorHandler = new LoadErrorHandler(this, 6);
        ReelsErrorCallback reelsErrorCallback = new ReelsErrorCallback(this, 1);
        // loadErrorHandler is passed twice, to StoryStateCallback and to the CoroutineTask, so
        // both report through it. Unlike in HomeStoryViewModel, context reaches the task here.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), new StoryStateCallback(this, loadErrorHandler), new CoroutineTask(followingLoadTask, loadErrorHandler, reelsErrorCallback, null), 2);
    }
}
