/*
 * Wraps one native timeline track and hands out TLSource wrappers for its sources. Each lookup
 * that yields a native pointer builds a fresh TLSource when the pointer is non-zero and returns
 * null otherwise. Every call therefore gives a new wrapper, which the caller owns and releases.
 * getSources collects wrappers by index, and releaseSources frees such a list.
 */
package hl.productor.aveditor;

import java.util.ArrayList;

public class TLTrack {
    public long nativePtr = 0;
    public int trackId = 0;

    public TLTrack(long nativePtr) {
        this.nativePtr = nativePtr;
        trackId = nativeGetTrackId(nativePtr);
    }

    /**
     * A zero pointer from native code becomes null, so callers must check the result before use.
     */
    public TLSource addSource(long sourceId, String sourcePath) {
        long sourcePtr = nativeAddSource(nativePtr, sourceId, sourcePath);
        if (sourcePtr != 0) {
            return new TLSource(sourcePtr);
        } else {
            return null;
        }
    }

    /**
     * Builds a new wrapper on every call, even for the same source id, and each wrapper frees its
     * own handle on release.
     */
    public TLSource getSource(long sourceId) {
        long sourcePtr = nativeGetSource(nativePtr, sourceId);
        if (sourcePtr != 0) {
            return new TLSource(sourcePtr);
        } else {
            return null;
        }
    }

    public int getSourceCount() {
        return nativeGetSourceCount(nativePtr);
    }

    public TLSource getSourceByIndex(int index) {
        long sourcePtr = nativeGetSourceByIndex(nativePtr, index);
        if (sourcePtr != 0) {
            return new TLSource(sourcePtr);
        } else {
            return null;
        }
    }

    /**
     * Returns null rather than an empty list when the count is zero or negative. Indices whose
     * lookup gives zero are skipped: with a count of 3 and index 1 missing, the list holds 2
     * sources.
     */
    public ArrayList<TLSource> getSources() {
        int sourceCount = getSourceCount();

        if(sourceCount <= 0)
            return null;

        ArrayList<TLSource> sources = new ArrayList<>();
        for (int i = 0; i < sourceCount; i++) {
            TLSource tlSource = getSourceByIndex(i);
            if (tlSource != null) {
                sources.add(tlSource);
            }
        }

        return sources;
    }

    /**
     * Does nothing for null or an empty list; otherwise each wrapper is released in list order.
     */
    public static void releaseSources(ArrayList<TLSource> sources){
        if(sources != null && sources.size() >0){
            for(int i= 0; i < sources.size();i++){
                TLSource tempSourse = sources.get(i);
                tempSourse.release();
            }
        }
    }

    /**
     * Clears the field before the native free so repeated calls, including the one from finalize,
     * free the handle only once.
     */
    public void release() {
        if (nativePtr != 0) {
            long ptr = nativePtr;
            nativePtr = 0;
            nativeRelease(ptr);
        }
    }

    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    public void removeSource(long sourceId) {
        nativeRemoveSource(nativePtr, sourceId);
    }

    private native int nativeGetTrackId(long nativeTrack);

    private native long nativeAddSource(long nativeTrack, long sourceId, String sourcePath);

    private native long nativeGetSource(long nativeTrack, long sourceId);

    private native long nativeGetSourceByIndex(long nativeTrack, int index);

    private native int nativeGetSourceCount(long nativeTrack);

    private native void nativeRelease(long nativeTrack);

    private native void nativeRemoveSource(long nativeTrack, long sourceId);
}
