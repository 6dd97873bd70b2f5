/*
 * Shows short toasts through the application context taken in the constructor, so a holder built
 * from an Activity does not keep that Activity.
 */
package listener;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the app's short messages as toasts.
 */
public class ToastListener {
    public final Context context;

    public ToastListener(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onToast(CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
