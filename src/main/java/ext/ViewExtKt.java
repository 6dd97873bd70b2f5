package ext;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Click handling for the app's views: a click within the interval after the last one is dropped,
 * so a double tap does not run the action twice.
 */
public final class ViewExtKt {
    public static final long DEFAULT_INTERVAL = 500L;

    /**
     * Bit 1 of mask: the interval is left out and the default one is used.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setSafeClickListener(final View view, long interval, final Function1 block, int mask, Object marker) {
        final long gap = (mask & 1) != 0 ? DEFAULT_INTERVAL : interval;
        view.setOnClickListener(new View.OnClickListener() {
            private Long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClick != null && now - lastClick < gap) return;
                lastClick = now;
                block.invoke(view);
            }
        });
    }
}
