/*
 * Probes one media file through a native handle. The constructor loads the libraries and creates
 * the handle, the getters query it, and release or finalization frees it at most once.
 */
package hl.productor.aveditor;

public class MediaSourceInfo {
    public long nativePtr = 0;

    public MediaSourceInfo(String filePath, boolean get1stFramePts) {
        AVEditorEnvironment.loadLibraries();
        nativePtr = nativeCreate(filePath, get1stFramePts);
    }

    /**
     * Zeroes the field before the native free, so a second call, such as the one from finalize
     * after an explicit release, does nothing.
     */
    public void release() {
        if (nativePtr != 0) {
            long temp = nativePtr;
            nativePtr = 0;
            nativeRelease(temp);
        }
    }

    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    /**
     * Each getter calls into native code on every use; no value is cached on the Java side.
     */
    public int getDurationMs() {
        return nativeDurationMs(nativePtr);
    }

    public int getHeight() {
        return nativeHeight(nativePtr);
    }

    public int getRotation() {
        return nativeRotation(nativePtr);
    }

    public int getWidth() {
        return nativeWidth(nativePtr);
    }

    private native long nativeCreate(String filePath, boolean get1stFramePts);

    private native int nativeDurationMs(long nativeSource);

    private native int nativeHeight(long nativeSource);

    private native void nativeRelease(long nativeSource);

    private native int nativeRotation(long nativeSource);

    private native int nativeWidth(long nativeSource);


}
