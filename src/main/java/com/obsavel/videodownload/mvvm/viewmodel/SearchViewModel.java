/*
 * Runs searches through SearchLoadTask and holds accounts, tags and a chosen tag in three untyped
 * LiveData.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import coroutine.CoroutineLauncher;
import i8.SearchLoadTask;

/**
 * Unlike the other view models here, this one extends ViewModel directly, so it has no
 * stateLiveData and posts no loading state.
 */
public final class SearchViewModel extends ViewModel {
    public final MutableLiveData foundAccounts = new MutableLiveData();
    public final MutableLiveData chosenTag = new MutableLiveData();
    public final MutableLiveData foundTags = new MutableLiveData();

    public final void search(Context context, String query) {
        // context and query reach the task unchecked, so a null or empty query goes through as
        // given.
        CoroutineLauncher.launch(this, new SearchLoadTask(this, context, query));
    }

    /** A long-pressed tag is the result to open (SearchFragment opens its page). */
    public final void onTagLongClick(Object tag) {
        chosenTag.setValue(tag);
    }
}
