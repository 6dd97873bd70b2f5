package app.effect;

import hl.productor.aveditor.TimelineRenderParameter;

/**
 * The frame being rendered: its engine parameter, time in seconds, and state flags.
 */
public class RenderParams {
    public TimelineRenderParameter parameter;
    public float time;
    public boolean valid;
    public boolean cancelled;
    public boolean exporting;
    public boolean reset;
}
