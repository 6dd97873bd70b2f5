/*
 * Starts loading favorites on the view model's scope, with favorites and favoriteStatus as the
 * LiveData the results and status can reach.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.obsavel.videodownload.base.BaseViewModel;

import coroutine.CoroutineLauncher;

import i8.FavoriteErrorCallback;
import i8.FavoriteDoneCallback;
import i8.FavoriteLoadTask;

import coroutine.StoryStateCallback;
import coroutine.CoroutineTask;

public final class FavoriteViewModel extends BaseViewModel {
    public final MutableLiveData favorites = new MutableLiveData();
    public final MutableLiveData favoriteStatus = new MutableLiveData();

    public final void loadFavorites(Context context) {
        // A null context returns before anything is built or launched, and no state changes.
        if (context == null) {
            return;
        }
        FavoriteLoadTask favoriteLoadTask = new FavoriteLoadTask(this, context, null);
        FavoriteErrorCallback favoriteErrorCallback = new FavoriteErrorCallback(this, 1);
        FavoriteDoneCallback favoriteDoneCallback = new FavoriteDoneCallback(this, 1);
        // The same error callback goes to both StoryStateCallback and the CoroutineTask, so both
        // failure paths report through one handler. The launch is tied to viewModelScope.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), new StoryStateCallback(this, favoriteErrorCallback), new CoroutineTask(favoriteLoadTask, favoriteErrorCallback, favoriteDoneCallback, null), 2);
    }
}
