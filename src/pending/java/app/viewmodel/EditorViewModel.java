package app.viewmodel;

import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x_2;

import app.viewmodel2.BaseViewModel;

public final class EditorViewModel extends BaseViewModel {
 public final x_2<Integer> mutableSeconds = new x_2<Integer>();
 public final LiveData<Integer> seconds;
 public final x_2<SparseArray<String>> mutableLabels = new x_2 <SparseArray<String>>();
 public final LiveData<SparseArray<String>> labels;

    public EditorViewModel() {
        // The public fields are the same objects as the mutable ones, exposed under the narrower
        // LiveData type.
        this.seconds = this.mutableSeconds;
        this.labels = this.mutableLabels;
    }
    public final LiveData<Integer> getSeconds() {
        return this.seconds;
    }

}
