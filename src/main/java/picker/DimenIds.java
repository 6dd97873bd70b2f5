/*
 * Integer ids for picker dimensions: three are fixed numbers, and itemHeight is read from the
 * app's generated R class.
 */
package picker;

public final class DimenIds {

    public static final int dimenSmall = 2131165266;
    public static final int dimenMedium = 2131165975;
    public static final int dimenLarge = 2131165976;
    public static final int itemHeight = music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R.dimen.album_item_height;
}
