/*
 * Holds a seconds count and a sparse array of string labels as LiveData; each read-only field is
 * the same object as its mutable counterpart, so values set on the mutable field reach observers
 * of the read-only one.
 */
package app.viewmodel;

import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel2.BaseViewModel;

public final class EditorViewModel extends BaseViewModel {
 public final MutableLiveData<Integer> mutableSeconds = new MutableLiveData<Integer>();
 public final LiveData<Integer> seconds;
 public final MutableLiveData<SparseArray<String>> mutableLabels = new MutableLiveData<SparseArray<String>>();
 public final LiveData<SparseArray<String>> labels;

    public EditorViewModel() {
        this.seconds = this.mutableSeconds;
        this.labels = this.mutableLabels;
    }
    public final LiveData<Integer> getSeconds() {
        return this.seconds;
    }

}
