/*
 * Owns a native timeline and a separate weak-reference handle to it. Every operation, and
 * getNativePtr used by editors and exporters, goes through the weak reference, while nativePtr
 * holds the owning handle. release frees only the owning handle. finalize also frees the weak
 * reference, so that handle lives on after an explicit release until the object is collected.
 */
package hl.productor.aveditor;

public class Timeline {
    public long nativePtr = 0;
    public long weakRefPtr = 0;

    public Timeline(int videoChannels, int audioChannels) {
        AVEditorEnvironment.loadLibraries();

        nativePtr = nativeCreate(videoChannels, audioChannels);
        // Derived from nativePtr, so it must come after the timeline is created.
        weakRefPtr = nativeCreateWeakRef(nativePtr);
    }

    @Override
    public void finalize() throws Throwable {

        release();

        // free weakRef
        if (weakRefPtr != 0) {
            nativeReleaseWeakRef(weakRefPtr);
            weakRefPtr = 0;
        }

        super.finalize();
    }

    /**
     * Returns the weak-reference handle, not the owning pointer; TimelineEditor and
     * TimelineExporter pass this value to their native create calls.
     */
    public long getNativePtr() {
        return weakRefPtr;
    }

    public void setDurationUs(long durationUs) {
        nativeSetDurationUs(weakRefPtr, durationUs);
    }

    public long getDurationUs() {
        return nativeGetDurationUs(weakRefPtr);
    }

    /**
     * Wraps whatever pointer comes back, zero included, unlike TLTrack's source lookups, which
     * turn zero into null.
     */
    public TLTrack addVideoTrack(int nativeBlendMode) {
        long trackPtr = nativeAddVideoTrack(weakRefPtr, nativeBlendMode);
        return new TLTrack(trackPtr);
    }

    public TLTrack addAudioTrack(int mode) {
        long trackPtr = nativeAddAudioTrack(weakRefPtr, mode);
        return new TLTrack(trackPtr);
    }

    public void release() {
        if (nativePtr != 0) {
            nativeRelease(nativePtr);
            nativePtr = 0;
        }
    }



    private native long nativeCreate(int layerCount, int sLayerCount);

    private native long nativeCreateWeakRef(long nativeTimeline);

    private native long nativeGetDurationUs(long nativeTimeline);

    private native void nativeRelease(long nativeTimeline);

    private native long nativeReleaseWeakRef(long nativeWeakRef);

    private native void nativeSetDurationUs(long nativeTimeline, long duration);

    private native long nativeAddAudioTrack(long nativeTimeline, int mode);

    private native long nativeAddVideoTrack(long nativeTimeline, int blendMode);
}
