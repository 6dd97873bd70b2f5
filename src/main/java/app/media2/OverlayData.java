package app.media2;

import java.io.Serializable;
import java.util.ArrayList;

import app.fx.OverlayClip;

/**
 * The overlays of each edit mode (5 fx, 6 pip, 7 subtitle, 48 sticker, 51 text, 53 audio) placed
 * on the full timeline for rendering.
 */
public final class OverlayData implements Serializable {
    public ArrayList<OverlayClip> overlays5, overlays6, overlays7, overlays48, overlays51, overlays53;

    public void setOverlays5(ArrayList<OverlayClip> list) { overlays5 = list; }
    public void setOverlays6(ArrayList<OverlayClip> list) { overlays6 = list; }
    public void setOverlays7(ArrayList<OverlayClip> list) { overlays7 = list; }
    public void setOverlays48(ArrayList<OverlayClip> list) { overlays48 = list; }
    public void setOverlays51(ArrayList<OverlayClip> list) { overlays51 = list; }
    public void setOverlays53(ArrayList<OverlayClip> list) { overlays53 = list; }
}
