/*
 * Implements ViewBinding while holding no views; any caller asking getRoot for the root view gets
 * null.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RemoteviewDownloadNotificationBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
