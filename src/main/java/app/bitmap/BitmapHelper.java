/*
 * Wraps an Android Bitmap in a reference-counted owner whose RefCounted callback detaches and
 * recycles the bitmap. Work on the pixels goes through execute or run. These take a reference for
 * the length of the callback and release it afterwards, so copy and scale build their results
 * inside that window. Width, height and config are captured at construction and stay readable
 * after the bitmap is gone. Callers pair retain or acquire with release, and finalize recycles any
 * bitmap still attached when the helper is collected.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.bitmap.BitmapDecoder;
import app.editor.EditorEngine;
import app.util2.RefCounted;
import log.Logger;

public class BitmapHelper {
    /**
     * Cleared to null by the release callback and by finalize; execute reads it once into a local
     * so the function sees one consistent value.
     */
    public Bitmap bitmap;
    public int width;
    public int height;
    public final Bitmap.Config config;
    public final RefCounted releaser;

    /**
     * Returns null for a null bitmap instead of letting the constructor dereference it.
     */
    public static BitmapHelper wrap(Bitmap bitmap) {
        if (bitmap == null) return null;

        return new BitmapHelper(bitmap);
    }

    public static BitmapHelper fromFile(String filePath, BitmapFactory.Options options) {
        Bitmap bitmap = BitmapDecoder.decodeFile(filePath, options);
        if (bitmap != null) {
            return new BitmapHelper(bitmap);
        }
        return null;
    }

    public BitmapHelper(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.config = bitmap.getConfig();

        Logger.instance.log(EditorEngine.instance.getLogContext(), "BitmapHelper", "create BitmapHelper " + this);
        // The callback nulls the field before recycling, so later execute calls find no bitmap and
        // pass null to their function.
        releaser = new RefCounted(new Runnable() {
            @Override
            public void run() {
                Bitmap ownedBmp = BitmapHelper.this.bitmap;
                BitmapHelper.this.bitmap = null;
                if (ownedBmp != null && !ownedBmp.isRecycled()) {
                    ownedBmp.recycle();
                }
                Logger.instance.log(EditorEngine.instance.getLogContext(), "BitmapHelper", "release BitmapHelper " + BitmapHelper.this);
            }
        });
    }

    /**
     * Returns null rather than throwing when the counter rejects another retain, so callers must
     * check the result.
     */
    public BitmapHelper retain() {
        try {
            acquire();
            return this;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }

    public BitmapHelper copy(Bitmap.Config config, boolean isMutable) {
        try {
            return (BitmapHelper)run(new BitmapFunction() {
                @Override
                public Object apply(Object userData, Bitmap bitmap) {
                    Bitmap outBmp = null;
                    if (bitmap != null) {
                        outBmp = bitmap.copy(config, isMutable);
                        // If the copy is the same instance, hand out another reference to this
                        // helper instead of a second wrapper.
                        if (outBmp == bitmap) {
                            return retain();
                        }
                        if (outBmp != null) {
                            return new BitmapHelper(outBmp);
                        }
                    }
                    return null;
                }
            });
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public BitmapHelper scale(int dstWidth, int dstHeight, boolean filter) {
        try {
            return (BitmapHelper)run(new BitmapFunction() {
                @Override
                public Object apply(Object userData, Bitmap bitmap) {
                    Bitmap outBmp = null;
                    if (bitmap != null) {
                        outBmp = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, filter);
                        // createScaledBitmap can return the source itself when no scaling is
                        // needed; sharing this helper through retain keeps a second owner from
                        // recycling the same bitmap.
                        if (outBmp == bitmap) {
                            return retain();
                        }
                        if (outBmp != null) {
                            return new BitmapHelper(outBmp);
                        }
                    }
                    return null;
                }
            });
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface BitmapFunction {
        Object apply(Object userData, Bitmap bitmap);
    }

    /**
     * The bitmap is read before acquiring. If acquiring fails, the function still runs but with
     * null and no release follows. Exceptions and errors from the function are held until the
     * reference is released, then rethrown unchanged.
     */
    public Object execute(Object userData, BitmapFunction function, boolean acquire) {
        Bitmap ownedBmp = bitmap;
        if (acquire) {
            try {
                acquire();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                acquire = false;
                ownedBmp = null;
            }
        }

        Object result = null;
        Exception exception = null;
        Error error = null;
        try {
            if (ownedBmp != null && !ownedBmp.isRecycled()) {
                result = function.apply(userData, ownedBmp);
            } else {
                // Functions must accept null: it arrives when no bitmap is attached, when it is
                // already recycled, or when acquiring failed.
                result = function.apply(userData, null);
            }
        } catch (Exception exc) {
            exception = exc;
        } catch (Error err) {
            error = err;
        }

        if (acquire) {
            try {
                release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        if (exception != null) {
            throw sneakyThrow(exception);
        }

        if (error != null) {
            throw error;
        }

        return result;
    }
    public Object run(BitmapFunction function) {
        return execute(null, function, true);
    }

    public Bitmap.Config getConfig() {
        return this.config;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Swallows IllegalStateException from the counter, so an extra release is logged instead of
     * thrown.
     */
    public void release() {
        try {
            releaser.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void acquire() {
        releaser.retain();
    }

    @Override
    public void finalize() throws Throwable {
        Bitmap ownedBmp = bitmap;
        bitmap = null;
        if (ownedBmp != null && !ownedBmp.isRecycled()) {
            ownedBmp.recycle();
        }
        super.finalize();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so no check happens and the original throwable
        // propagates; callers write throw sneakyThrow(...) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
