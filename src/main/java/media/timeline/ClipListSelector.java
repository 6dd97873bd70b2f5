package media.timeline;

import java.util.ArrayList;

import app.fx.OverlayClip;

import app.media2.MediaDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Picks which `MediaDatabase` clip list belongs to the given edit mode.
 * Unknown modes fall back to an empty list.
 */
public final class ClipListSelector {

    public static ArrayList<OverlayClip> selectClipList(MediaDatabase mediaDb, int mode) {
        Intrinsics.checkNotNullParameter(mediaDb, "<this>");
        // Any other mode, including 0, gets a new empty list that mediaDb does not hold, so
        // additions to it are lost.
        switch (mode) {
            case 5:  return mediaDb.getEffectClips();
            case 6:  return mediaDb.getPipClips();
            case 7:  return mediaDb.getSubtitleClips();
            case 48: return mediaDb.getStickerClips();
            case 51: return mediaDb.getTextOverlays();
            case 53: return mediaDb.getAudioClips();
            default: return new ArrayList<>();
        }
    }
}
