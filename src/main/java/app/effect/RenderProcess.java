/*
 * Hooks for surface creation and resize, and begin and end hooks for each frame around its
 * RenderParams.
 */
package app.effect;

public interface RenderProcess {
    RenderParams getRenderParams();

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onBeginFrame(RenderParams params);

    void onEndFrame(RenderParams params);
}
