package app.effect;

/**
 * What the renderer knows of the media behind a texture.
 */
public interface RenderContext {
    /** Null when the renderer shows no clip. */
    SizeCalc sizeOf(FrameRenderer renderer);
}
