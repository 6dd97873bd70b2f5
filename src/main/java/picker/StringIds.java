/*
 * Exposes the confirm string resource id as a constant for picker code.
 */
package picker;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class StringIds {
    public static final int confirm = R.string.confirm;
}
