/*
 * Starting point for a media selection flow. It holds the launching Activity and an optional
 * Fragment through weak references, so it does not keep them alive. newPicker hands the picker,
 * with the chosen MIME types, to a PickerConfig, and the selected paths come back in an Intent
 * that getSelectionPath reads.
 */
package picker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public final class SelectionPicker {

    public final WeakReference<Fragment> fragmentRef;
    public final WeakReference<Activity> activityRef;

    public SelectionPicker(Activity activity) {
        this(activity, null);
    }

    /**
     * The fragment may be null, as the one-argument constructor passes. Either reference's get()
     * can also return null once its target is collected.
     */
    public SelectionPicker(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * 用 {@link Activity} 的实例创建
     */
    public static SelectionPicker of(Activity activity) {
        return new SelectionPicker(activity);
    }

    /**
     * 从数据中获取已选择的路径列表
     */
    public static List<String> getSelectionPath(Intent data) {
        // Yields null when the Intent carries no extra under this key.
        return data.getStringArrayListExtra("extra_result_selection_path");
    }

    /**
     * 创建 {@link PickerConfig} 对象
     */
    public PickerConfig newPicker(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new PickerConfig(this, mimeTypes, mediaTypeExclusive);
    }
}
