/*
 * Carries a language list to observers through one untyped LiveData, languages; nothing in this
 * class fills it.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.base.BaseViewModel;

public final class LanguageViewModel extends BaseViewModel {
    public final MutableLiveData languages = new MutableLiveData();
}
