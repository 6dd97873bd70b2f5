package video;

import android.opengl.GLSurfaceView;

import app.effect.FxRenderer;
import app.effect.GlInfo;
import app.video.theme.GlUtil2;

import hl.productor.aveditor.TimelineEditor;
import hl.productor.aveditor.TimelineRender;
import hl.productor.aveditor.TimelineRenderParameter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TimelinePreview extends TimelineEditor implements GLSurfaceView.Renderer, TimelineRender.a_2 {
    public FxRenderer frameRenderer = null;

    public int viewWidth = 0, viewHeight = 0;
    public boolean surfaceReady = false;

    public TimelineCenter timeline;

    public TimelinePreview(TimelineCenter timeline) {
        super(timeline.getTimeline());

        this.timeline = timeline;
        j(this);

        // The same call that seek() makes, at time zero.
        v(0L);
    }

    public void setFrameRenderer(FxRenderer r) {
        frameRenderer = r;
    }

    public void seek(float tSeconds) {
        v((long) (tSeconds * 1000000f));
    }

    public void pausePlayback() {
        super.s();
        // Mirrors the s() override, which this super call bypasses.
        surfaceReady = false;
    }

    /**
     * The timeline renders first; this returns false when no frame renderer is set.
     */
    @Override
    public boolean a(TimelineRenderParameter param) {
        timeline.renderFrame(param);

        if (frameRenderer != null) {
            // GlInfo is static and shared with ExportTask, so it is set on every frame.
            GlInfo.width = viewWidth;
            GlInfo.height = viewHeight;
            return frameRenderer.onDrawFrame(param);
        }

        return false;
    }

    @Override
    public void b() {
        GlUtil2.resetGlState();
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Uses the size from the last onSurfaceChanged; both are 0 before that.
        u(viewWidth, viewHeight);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;

        if (frameRenderer != null) {
            frameRenderer.onSurfaceChanged(gl10, width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        if (frameRenderer != null) {
            frameRenderer.onSurfaceCreated(gl10, eglConfig);
        }
    }

    @Override
    public void s() {
        super.s();

        surfaceReady = false;
    }

    @Override
    public void x() {
        super.x();

        surfaceReady = true;
    }

    public long getPositionMs() {
        return this.r() / 1000;
    }

    /**
     * True between x() and the next s() or pausePlayback().
     */
    public boolean isPlaying() {
        return surfaceReady;
    }
}
