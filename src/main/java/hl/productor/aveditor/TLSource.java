/*
 * Wraps one native source placed on a timeline track. The constructor copies the track id, source
 * id, rotation, size and duration from the native handle once, so those getters return cached
 * values. getSourcePath and the setters call native code on each use. release, also run by
 * finalize, clears the handle before freeing it, so it is freed at most once.
 */
package hl.productor.aveditor;

public class TLSource {
    public long nativePtr = 0;
    public int trackId = 0;
    public long sourceId = 0;
    public int rotation = 0;
    public int width;
    public int height;
    /**
     * Read once at construction; none of the setters here refresh it, so it can differ from the
     * native state after setSpeed or setTrimTimeUs.
     */
    public long durationUs;

    public int getHeight() {
        return height;
    }

    public long getSourceId() {
        return sourceId;
    }

    /**
     * Not cached, so each call goes into native code with the current handle.
     */
    public String getSourcePath() {
        return nativeGetSourcePath(nativePtr);
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getTrackId() {
        return trackId;
    }

    /**
     * Every native getter runs here in turn on the same handle; TLTrack constructs a TLSource only
     * after a native lookup returned a non-zero pointer.
     */
    public TLSource(long nativePtr) {
        this.nativePtr = nativePtr;
        trackId = nativeGetTrackId(nativePtr);
        sourceId = nativeGetSourceId(nativePtr);
        rotation = nativeGetRotation(nativePtr);
        width = nativeGetWidth(nativePtr);
        height = nativeGetHeight(nativePtr);
        durationUs = nativeGetDurationUs(nativePtr);
    }

    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    /**
     * Zeroes the field first so a later finalize after an explicit release frees nothing twice.
     */
    public void release() {
        if (nativePtr != 0) {
            long ptr = nativePtr;
            nativePtr = 0;
            nativeRelease(ptr);
        }
    }

    public void setFadeDurationUs(long durationUs) {
        nativeSetFadeDurationUs(nativePtr, durationUs);
    }

    public void setLoop(boolean loop) {
        nativeSetLoop(nativePtr, loop);
    }

    public void setSpeed(float speed) {
        nativeSetSpeed(nativePtr, speed);
    }

    /**
     * Both bounds go straight to native code in microseconds; no ordering or range check is made
     * on the Java side.
     */
    public void setTimelineTimeUs(long startTimeUs, long endTimeUs) {
        nativeSetTimelineTimeUs(nativePtr, startTimeUs, endTimeUs);
    }

    public void setTrimTimeUs(long trimStartUs, long trimEndUs) {
        nativeSetTrimTimeUs(nativePtr, trimStartUs, trimEndUs);
    }

    public void setVolume(float volume) {
        nativeSetVolume(nativePtr, volume);
    }

    private native int nativeGetTrackId(long nativeSource);
    private native long nativeGetSourceId(long nativeSource);
    private native int nativeGetWidth(long nativeSource);
    private native int nativeGetHeight(long nativeSource);
    private native int nativeGetRotation(long nativeSource);
    private native long nativeGetDurationUs(long nativeSource);
    private native String nativeGetSourcePath(long nativeSource);
    private native void nativeRelease(long nativeSource);
    private native void nativeSetFadeDurationUs(long nativeSource, long durationUs);
    private native void nativeSetLoop(long nativeSource,  boolean loop);
    private native void nativeSetSpeed(long nativeSource, float speed);
    private native void nativeSetTimelineTimeUs(long nativeSource, long startTimeUs, long endTimeUs);
    private native void nativeSetTrimTimeUs(long nativeSource, long trimStartUs, long trimEndUs);
    private native void nativeSetVolume(long nativeSource, float volume);
}
