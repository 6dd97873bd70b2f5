/*
 * Connects a GLSurfaceView to the timeline editor. Each onDrawFrame asks the editor to render at
 * the view size. The editor then calls onRender, which draws the timeline through TimelineCenter
 * and hands the frame to the FxRenderer. Surface events are forwarded to that renderer when one is
 * set. surfaceReady records whether playback was started, and isPlaying reports it.
 */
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

public class TimelinePreview extends TimelineEditor implements GLSurfaceView.Renderer, TimelineRender.RenderCallback {
    public FxRenderer frameRenderer = null;

    /**
     * Last size reported by onSurfaceChanged; zero until the surface reports one.
     */
    public int viewWidth = 0, viewHeight = 0;
    public boolean surfaceReady = false;

    public TimelineCenter timeline;

    public TimelinePreview(TimelineCenter timeline) {
        super(timeline.getTimeline());

        this.timeline = timeline;
        setRenderCallback(this);

        // Starts the preview at position zero.
        seek(0L);
    }

    public void setFrameRenderer(FxRenderer r) {
        frameRenderer = r;
    }

    public void seek(float tSeconds) {
        // Converts seconds to microseconds: 1.5 becomes 1,500,000.
        seek((long) (tSeconds * 1000000f));
    }

    public void pausePlayback() {
        super.pause();
        // Mirrors the pause() override, which this super call bypasses.
        surfaceReady = false;
    }

    @Override
    public boolean onRender(TimelineRenderParameter param) {
        // Renders the timeline before the frame renderer draws.
        timeline.renderFrame(param);

        if (frameRenderer != null) {
            // Rewrites the GlInfo size that ExportTask also writes, so the frame renderer sees the
            // view size.
            GlInfo.width = viewWidth;
            GlInfo.height = viewHeight;
            return frameRenderer.onDrawFrame(param);
        }

        // Without a frame renderer, the callback reports false.
        return false;
    }

    @Override
    public void onGlEnvChanged() {
        GlUtil2.resetGlState();
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Triggers onRender through the editor at the current view size.
        render(viewWidth, viewHeight);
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
    public void pause() {
        super.pause();

        surfaceReady = false;
    }

    @Override
    public void start() {
        super.start();

        surfaceReady = true;
    }

    public long getPositionMs() {
        // Converts microseconds to milliseconds, truncating: 1,999 µs gives 1.
        return this.getCurrentPtsUs() / 1000;
    }

    /**
     * True between start() and the next pause() or pausePlayback().
     */
    public boolean isPlaying() {
        return surfaceReady;
    }
}
