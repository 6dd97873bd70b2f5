package com.obsavel.videodownload.mvvm.viewmodel;

import aa.ReelsErrorCallback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import listener.LoadErrorHandler;

import com.obsavel.videodownload.base.BaseViewModel;

import coroutine.CoroutineLauncher;

import i8.UserReelsLoadTask;

import coroutine.LoadingState;
import coroutine.StoryStateCallback;
import coroutine.CoroutineTask;

public final class UserStoryReelsDetailViewModel extends BaseViewModel {
    public final MutableLiveData reels = new MutableLiveData();

    /**
     * A null reelId returns at once, so showLoading then has no effect. Otherwise the reels task runs
     * in viewModelScope and is cancelled when this view model is cleared.
     */
    public final void loadReels(String reelId, boolean showLoading) {
        if (reelId != null) {
            if (showLoading) {
                this.stateLiveData.setValue(new LoadingState());
            }
            UserReelsLoadTask userReelsLoadTask = new UserReelsLoadTask(reelId, this, null);
            LoadErrorHandler loadErrorHandler = new LoadErrorHandler(this, 8);
            ReelsErrorCallback reelsErrorCallback = new ReelsErrorCallback(this, 3);
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), new StoryStateCallback(this, loadErrorHandler), new CoroutineTask(userReelsLoadTask, loadErrorHandler, reelsErrorCallback, null), 2);
        }
    }
}
