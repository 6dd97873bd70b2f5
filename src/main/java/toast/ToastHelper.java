package toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import listener.ToastListener;

/**
 * One entry for the app's short messages; the listener set at start shows them, on the main thread
 * whatever thread asks.
 */
public final class ToastHelper {
    public static final ToastHelper INSTANCE = new ToastHelper();

    public ToastListener listener;

    public final void init(Application application, ToastListener listener) {
        this.listener = listener;
    }

    public final void show(String text) {
        if (listener == null) return;
        final ToastListener shown = listener;
        if (Looper.myLooper() == Looper.getMainLooper()) shown.onToast(text);
        else new Handler(Looper.getMainLooper()).post(() -> shown.onToast(text));
    }

    public final void show(int textId) {
        if (listener != null) show(listener.context.getString(textId));
    }
}
