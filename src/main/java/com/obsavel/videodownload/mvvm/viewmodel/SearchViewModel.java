package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Extends ViewModel rather than BaseViewModel, so there is no stateLiveData here.
 */
public final class SearchViewModel extends ViewModel {
    public final MutableLiveData searchHistory = new MutableLiveData();
    public final MutableLiveData searchResults = new MutableLiveData();
    public final MutableLiveData searchSuggestions = new MutableLiveData();
}
