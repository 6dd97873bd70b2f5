/*
 * Gives render callbacks access to the current native frame state: attaching and detaching the
 * render target, reading the current pts, looking up textures and checking source validity. Each
 * method is a direct native call on the stored pointer. Nothing here frees that pointer; finalize
 * only calls the superclass.
 */
package hl.productor.aveditor;

import androidx.annotation.Keep;

public class TimelineRenderParameter {
    public long nativePtr = 0;

    @Keep
    public TimelineRenderParameter(long nativePtr) {
        this.nativePtr = nativePtr;
    }

    public boolean attachRenderTarget() {
        return nativeAttachRenderTarget(nativePtr);
    }

    public void detachRenderTarget() {
        nativeDetachRenderTarget(nativePtr);
    }

    public long getCurrentPtsUs() {
        return nativeGetCurrentPtsUs(nativePtr);
    }

    /**
     * Both arguments pass unchanged to native code along with the stored pointer.
     */
    public int getTextureId(int texturePosition, long seekPts) {
        return nativeGetTextureID(nativePtr, texturePosition, seekPts);
    }

    public boolean isAllSourceValid() {
        return nativeIsAllSourceValid(nativePtr);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    private native boolean nativeAttachRenderTarget(long nativeParameter);

    private native void nativeDetachRenderTarget(long nativeParameter);

    private native long nativeGetCurrentPtsUs(long nativeParameter);

    private native boolean nativeIsAllSourceValid(long nativeParameter);

    private native int nativeGetTextureID(long nativeParameter, int texturePosition, long seekPts);
}
