package app.util2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Count starts at 1 for the creator, and each retain needs one release. onZero runs on the
 * thread making the final release.
 */
public class RefCounted {
    public final AtomicInteger refCount = new AtomicInteger(1);
    // Called when reference count hits 0.
    public final Runnable onZero;

    public RefCounted(Runnable onZero) {
        this.onZero = onZero;
    }

    public void release(){
        final int val = refCount.decrementAndGet();
        // A negative result means an extra release. The count stays decremented when this throws.
        if (val < 0) {
            throw new IllegalStateException("release() called on an object with refcount < 1");
        }
        if (val == 0) {
            if (onZero != null) {
                onZero.run();
            }
        }
    }

    public void retain(){
        final int val = refCount.incrementAndGet();
        // A result below 2 means the object was already released. The increment is not undone when
        // this throws.
        if (val < 2) {
            throw new IllegalStateException("retain() called on an object with refcount < 1");
        }
    }
}
