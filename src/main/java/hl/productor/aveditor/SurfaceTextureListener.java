/*
 * Forwards SurfaceTexture frame-available callbacks to a native listener and delivers them on one
 * worker thread shared by all instances. That thread is reference counted: each constructor
 * acquires it, and detachListener releases it, quitting the thread when the last holder lets go.
 * Finalization detaches first and then frees the native listener.
 */
package hl.productor.aveditor;

import android.graphics.SurfaceTexture;

import androidx.annotation.Keep;

import app.util2.SyncWorkThread;

public class SurfaceTextureListener implements SurfaceTexture.OnFrameAvailableListener {
    public long nativePtr = 0;
    public SurfaceTexture surfaceTexture = null;
    /**
     * Number of live holders of handlerThread; changed only under the class lock.
     */
    public static volatile int handlerRefCount = 0;
    public static SyncWorkThread handlerThread = null;
    public SyncWorkThread handler = null;

    @Keep
    public SurfaceTextureListener(SurfaceTexture surfaceTexture, long nativePtr) {
        this.surfaceTexture = surfaceTexture;
        this.nativePtr = nativePtr;
        this.handler = acquireHandler();
        this.surfaceTexture.setOnFrameAvailableListener(this, handler.getHandler());
    }

    /**
     * The first caller creates the thread and later callers reuse it. For example, three
     * constructions bring the count to 3, and the thread quits only after the third release.
     */
    public static SyncWorkThread acquireHandler() {
        synchronized (SurfaceTextureListener.class) {
            if (handlerThread == null) {
                handlerThread = new SyncWorkThread("msgrecv");
            }
            ++handlerRefCount;
            return handlerThread;
        }
    }

    public static void releaseHandler() {
        synchronized (SurfaceTextureListener.class) {
            --handlerRefCount;
            if (handlerRefCount == 0) {
                if (handlerThread != null) {
                    handlerThread.quit();
                    handlerThread = null;
                }
            }
        }
    }

    /**
     * Clearing handler means repeated calls, such as an explicit detach followed by finalize,
     * release the shared thread only once, though the texture's listener is cleared each time.
     */
    @Keep
    public void detachListener() {
        surfaceTexture.setOnFrameAvailableListener(null);
        if (handler != null) {
            releaseHandler();
            handler = null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        detachListener();
        if (nativePtr != 0) {
            nativeRelease(nativePtr);
        }

        super.finalize();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        nativeOnFrameAvailable(nativePtr);
    }

    private native void nativeOnFrameAvailable(long nativeListener);
    private native void nativeRelease(long nativeListener);
}
