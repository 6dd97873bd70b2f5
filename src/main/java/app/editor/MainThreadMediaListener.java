/*
 * Wraps a MediaListener and reposts each of its four callbacks to the main looper, so events
 * raised on other threads reach the wrapped listener on the UI thread. release drops callbacks
 * already posted and clears the handler, after which every callback is ignored.
 */
package app.editor;

import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;

import model.EffectOperateType;

public final class MainThreadMediaListener implements MediaListener, Serializable {
    public MediaListener listener;
    public Handler handler;

    public MainThreadMediaListener(MediaListener iMediaListener) {
        this.listener = iMediaListener;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFinish() {
        // Reads the field once, so the null check and the post use the same handler even if
        // release runs in between.
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(() -> listener.onFinish());
        }
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    @Override
    public void onEffect(EffectOperateType effectOperateType) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(() -> listener.onEffect(effectOperateType));
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(() -> listener.onSizeChanged(width, height));
        }
    }

    @Override
    public void onPause() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(() -> listener.onPause());
        }
    }
}
