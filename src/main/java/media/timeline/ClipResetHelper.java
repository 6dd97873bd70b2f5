/*
 * Makes one clip the only clip in a MediaDatabase. The startTime4 of the clip's first text effect
 * becomes the clip's ratio, and then every effect's startTime4 is set to 0.
 */
package media.timeline;

import app.fx.TextEntity;

import mediainfo.MediaInfo;

import app.media2.MediaClip;
import app.media2.MediaDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class ClipResetHelper {

    public static final void resetMediaClip(MediaDatabase mediaDatabase,
                                            MediaClip mediaClip, int ignoredFirst, int ignoredSecond,
                                            MediaInfo mediaInfo) {
        Intrinsics.checkNotNullParameter(mediaDatabase, "<this>");
        Intrinsics.checkNotNullParameter(mediaClip, "mediaClip");
        mediaDatabase.getClips().clear();
        if (mediaClip.getEffectList().size() > 0) {
            // This value must be read before the loop below runs, because afterwards every
            // startTime4 would read 0.
            mediaClip.setRatio((mediaClip.getEffectList().get(0)).startTime4);

            for (TextEntity textEntity : mediaClip.getEffectList()) {
                textEntity.startTime4 = 0.0F;
            }
        }

        mediaDatabase.getClips().add(mediaClip);
    }


}
