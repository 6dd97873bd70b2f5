package toast;

import android.app.Application;

import listener.ToastListener;

/**
 * One entry for the app's short messages; the listener set at start shows them.
 */
public final class ToastHelper {
    public static final ToastHelper INSTANCE = new ToastHelper();

    public ToastListener listener;

    public final void init(Application application, ToastListener listener) {
        this.listener = listener;
    }

    public final void show(String text) {
        if (listener != null) listener.onToast(text);
    }

    public final void show(int textId) {
        if (listener != null) listener.onToast(listener.context.getString(textId));
    }
}
