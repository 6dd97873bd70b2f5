/*
 * Interface through which AdManager shows ads, hides them and places banner ads inside a given
 * container.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdHandler {
    void show(Activity activity);
    void hide();
    void showBanner(ViewGroup viewGroup);
}
