/*
 * Loads a user's profile, feed, IGTV and stories, each through its own task launched in
 * viewModelScope with an error callback and a done callback. Each loader builds both callbacks
 * with its own number (0, 1, 2 or 4), and the same error callback is also handed to
 * StoryStateCallback. A loader may post a LoadingState to the inherited stateLiveData before it
 * launches. The tasks receive this view model, and the LiveData fields are written outside this
 * class.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.obsavel.videodownload.base.BaseViewModel;

import coroutine.CoroutineLauncher;

import i8.UserDetailLoadTask;
import i8.UserDetailErrorCallback;
import i8.UserDetailDoneCallback;
import i8.UserFeedLoadTask;
import i8.UserIgtvLoadTask;
import i8.UserStoriesLoadTask;

import coroutine.LoadingState;
import coroutine.StoryStateCallback;
import coroutine.CoroutineTask;

public final class UserDetailViewModel extends BaseViewModel {
    /**
     * Static, so one instance is shared by every UserDetailViewModel and outlives any single
     * screen; this class never writes it.
     */
    public static final MutableLiveData userDetailCache = new MutableLiveData();
    public final MutableLiveData userFeed = new MutableLiveData();
    public final MutableLiveData userHighlightReels = new MutableLiveData();
    public final MutableLiveData userHighlights = new MutableLiveData();
    public final MutableLiveData userInfo = new MutableLiveData();
    public final MutableLiveData userIgtv = new MutableLiveData();
    public final MutableLiveData userStories = new MutableLiveData();

    /**
     * isRefresh only suppresses the LoadingState; the load still runs and gets the flag. userName has
     * no null check here, unlike the other loaders.
     */
    public final void loadUser(String userName, boolean isRefresh) {
        if (!isRefresh) {
            this.stateLiveData.setValue(new LoadingState());
        }
        UserDetailLoadTask userDetailLoadTask = new UserDetailLoadTask(isRefresh, userName, this, null);
        UserDetailErrorCallback userDetailErrorCallback = new UserDetailErrorCallback(this, 0);
        UserDetailDoneCallback userDetailDoneCallback = new UserDetailDoneCallback(this, 0);
        // Nothing cancels an earlier launch, so two quick calls start two overlapping tasks.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), new StoryStateCallback(this, userDetailErrorCallback), new CoroutineTask(userDetailLoadTask, userDetailErrorCallback, userDetailDoneCallback, null), 2);
    }

    /**
     * A userId of 0 or a null maxId makes this a no-op: no LoadingState is posted and no task
     * starts.
     */
    public final void loadUserFeed(long userId, String maxId, boolean showLoading) {
        // For example, userId 0 with maxId "abc" fails the check and returns, while userId 42 with
        // an empty maxId passes, because maxId is only null-checked.
        if (userId != 0 && maxId != null) {
            if (showLoading) {
                this.stateLiveData.setValue(new LoadingState());
            }
            UserFeedLoadTask userFeedLoadTask = new UserFeedLoadTask(userId, maxId, this, null);
            UserDetailErrorCallback userDetailErrorCallback = new UserDetailErrorCallback(this, 1);
            UserDetailDoneCallback userDetailDoneCallback = new UserDetailDoneCallback(this, 1);
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), new StoryStateCallback(this, userDetailErrorCallback), new CoroutineTask(userFeedLoadTask, userDetailErrorCallback, userDetailDoneCallback, null), 2);
        }
    }

    /**
     * Same guard as loadUserFeed; a rejected call leaves stateLiveData untouched.
     */
    public final void loadUserIgtv(long userId, String maxId, boolean showLoading) {
        if (userId != 0 && maxId != null) {
            if (showLoading) {
                this.stateLiveData.setValue(new LoadingState());
            }
            // Apart from the task type and the callback number 2, this matches loadUserFeed step
            // for step.
            UserIgtvLoadTask userIgtvLoadTask = new UserIgtvLoadTask(userId, maxId, this, null);
            UserDetailErrorCallback userDetailErrorCallback = new UserDetailErrorCallback(this, 2);
            UserDetailDoneCallback userDetailDoneCallback = new UserDetailDoneCallback(this, 2);
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), new StoryStateCallback(this, userDetailErrorCallback), new CoroutineTask(userIgtvLoadTask, userDetailErrorCallback, userDetailDoneCallback, null), 2);
        }
    }

    /**
     * There is no maxId here; context is checked for null but never passed on, since the task gets
     * only userId and this view model.
     */
    public final void loadUserStories(Context context, long userId, boolean showLoading) {
        if (context != null && userId != 0) {
            if (showLoading) {
                this.stateLiveData.setValue(new LoadingState());
            }
            UserStoriesLoadTask userStoriesLoadTask = new UserStoriesLoadTask(userId, this, null);
            UserDetailErrorCallback userDetailErrorCallback = new UserDetailErrorCallback(this, 4);
            UserDetailDoneCallback userDetailDoneCallback = new UserDetailDoneCallback(this, 4);
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), new StoryStateCallback(this, userDetailErrorCallback), new CoroutineTask(userStoriesLoadTask, userDetailErrorCallback, userDetailDoneCallback, null), 2);
        }
    }
}
