/*
 * Loads home stories in viewModelScope and keeps them in storyCache, storyList and the stories
 * LiveData. loadStories wires a load task to an error handler and a second callback, then launches
 * them through CoroutineLauncher.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import aa.ReelsErrorCallback;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import listener.LoadErrorHandler;

import com.obsavel.videodownload.base.BaseViewModel;

import coroutine.CoroutineLauncher;

import i8.HomeStoryLoadTask;

import java.util.ArrayList;
import java.util.HashMap;

import coroutine.StoryStateCallback;
import coroutine.CoroutineTask;

public final class HomeStoryViewModel extends BaseViewModel {
    /**
     * storyCache and storyList are plain collections, so changing them notifies no observer; only
     * stories is observable.
     */
    public final HashMap storyCache = new HashMap();
    public final ArrayList storyList = new ArrayList();
    public final MutableLiveData stories = new MutableLiveData();

    /**
     * context is only null-checked. The load task receives this view model and sortType, never the
     * context.
     */
    public final void loadStories(Context context, int sortType) {
        if (context == null) {
            return;
        }
        HomeStoryLoadTask homeStoryLoadTask = new HomeStoryLoadTask(this, sortType, null);
        LoadErrorHandler loadErrorHandler = new LoadErrorHandler(this, 7);
        ReelsErrorCallback reelsErrorCallback = new ReelsErrorCallback(this, 2);
        // The launch has the same shape as in FollowingViewModel, but the handler and callback are
        // built with different numbers.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), new StoryStateCallback(this, loadErrorHandler), new CoroutineTask(homeStoryLoadTask, loadErrorHandler, reelsErrorCallback, null), 2);
    }
}
