package picker;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Theme attribute ids read by the album spinner.
 */
public final class AttrIds {
    public static final int popupStyle = R.attr.listPopupWindowStyle;
    public static final int iconColor = R.attr.colorControlNormal;
}
