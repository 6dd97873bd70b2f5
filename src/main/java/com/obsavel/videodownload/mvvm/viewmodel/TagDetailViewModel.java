package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import text.StringUtils;

import com.obsavel.videodownload.base.BaseViewModel;

import coroutine.CoroutineLauncher;

import i8.TagDetailLoadTask;
import i8.TagDetailErrorCallback;
import i8.TagDetailDoneCallback;
import i8.TagVideosLoadTask;

import coroutine.LoadingState;
import coroutine.StoryStateCallback;
import coroutine.CoroutineTask;

public final class TagDetailViewModel extends BaseViewModel {
    public final MutableLiveData tagInfo = new MutableLiveData();
    public final MutableLiveData tagVideos = new MutableLiveData();

    /**
     * With isRefresh true, no LoadingState is posted and the current content stays shown. The flag
     * is still passed to the task, and tag is not checked, so null goes through.
     */
    public final void loadTagDetail(String tag, boolean isRefresh) {
        if (!isRefresh) {
            this.stateLiveData.setValue(new LoadingState());
        }
        TagDetailLoadTask tagDetailLoadTask = new TagDetailLoadTask(isRefresh, tag, this, null);
        TagDetailErrorCallback tagDetailErrorCallback = new TagDetailErrorCallback(this, 0);
        TagDetailDoneCallback tagDetailDoneCallback = new TagDetailDoneCallback(this, 0);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), new StoryStateCallback(this, tagDetailErrorCallback), new CoroutineTask(tagDetailLoadTask, tagDetailErrorCallback, tagDetailDoneCallback, null), 2);
    }

    public final void loadTagVideos(String tag, String cursor, boolean showLoading) {
        // tag is rejected when null or when StringUtils.isEmpty says so, but cursor is only
        // null-checked, so an empty cursor is still sent. A rejected call changes no state.
        if (tag != null && !StringUtils.isEmpty(tag) && cursor != null) {
            if (showLoading) {
                // Set synchronously before the launch, so observers see loading before any result
                // arrives.
                this.stateLiveData.setValue(new LoadingState());
            }
            TagVideosLoadTask tagVideosLoadTask = new TagVideosLoadTask(tag, cursor, this, null);
            TagDetailErrorCallback tagDetailErrorCallback = new TagDetailErrorCallback(this, 1);
            TagDetailDoneCallback tagDetailDoneCallback = new TagDetailDoneCallback(this, 1);
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), new StoryStateCallback(this, tagDetailErrorCallback), new CoroutineTask(tagVideosLoadTask, tagDetailErrorCallback, tagDetailDoneCallback, null), 2);
        }
    }
}
