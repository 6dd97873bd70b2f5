/*
 * Single callback that receives the SurfaceTexture each time a new frame is available.
 */
package app.editor;

import android.graphics.SurfaceTexture;

public interface PreviewFrameListener {
    void onFrameAvailable(SurfaceTexture surfaceTexture);
}
