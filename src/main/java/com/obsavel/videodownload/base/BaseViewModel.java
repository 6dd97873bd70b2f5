/*
 * ViewModel base with one state LiveData for subclasses, created with no initial value.
 */
package com.obsavel.videodownload.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

    public final MutableLiveData stateLiveData = new MutableLiveData<>();

}
