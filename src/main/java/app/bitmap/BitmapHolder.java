/*
 * Holds one shared BitmapHelper reference behind a lock: replace and clear swap it out, and borrow
 * hands callers their own retained reference, which they must release.
 */
package app.bitmap;

public class BitmapHolder {
    public Object lock = new Object();
    public BitmapHelper helper = null;

    /**
     * The new helper is retained before the old one is released, and that release happens outside
     * the lock; if retain returns null the holder ends up empty.
     */
    public void replace(BitmapHelper newHelper) {
        BitmapHelper oldHelper;
        synchronized(lock) {
            oldHelper = helper;
            helper = null;
            if (newHelper != null) {
                helper = newHelper.retain();
            }
        }

        if (oldHelper != null) {
            oldHelper.release();
        }
    }

    /**
     * With release set, the caller's own reference is handed over, leaving only the one the holder
     * retained.
     */
    public void replaceAndRelease(BitmapHelper newHelper, boolean release) {
        replace(newHelper);
        if (release && newHelper != null) {
            newHelper.release();
        }
    }

    public BitmapHelper borrow() {
        BitmapHelper newHelper = null;
        synchronized(lock) {
            newHelper = helper;
            if (newHelper != null) {
                newHelper = newHelper.retain();
            }
        }

        return newHelper;
    }

    public void clear() {
        BitmapHelper oldHelper;
        synchronized (lock) {
            oldHelper = helper;
            helper = null;
        }

        if (oldHelper != null) {
            oldHelper.release();
        }
    }
}
