/*
 * Implements ViewBinding with no fields and no inflate or bind; getRoot always returns null.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemUrlDownloadedSmallViewDataBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
