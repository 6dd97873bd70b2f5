/*
 * Classifies file names as image or video by extension alone, through one shared instance; a null
 * name is neither.
 */
package app.media3;

import java.util.Locale;

public final class MediaFileChecker {
    public static final MediaFileChecker instance = new MediaFileChecker();

    public final boolean isImageFile(String filename) {
        if (filename == null) {
            return false;
        }
        // Locale.ROOT keeps the case folding independent of the device locale, so "PHOTO.JPG"
        // matches .jpg on every device.
        String lowercase = filename.toLowerCase(Locale.ROOT);
        if (lowercase.endsWith(".bmp") || lowercase.endsWith(".png") || lowercase.endsWith(".jpg") || lowercase.endsWith(".jpeg")) {
            return true;
        }
        return false;
    }

    public final boolean isMediaFile(String str) {
        // A name counts as media if either check passes: "clip.MKV" is a video and "notes.txt" is
        // neither.
        return isVideoFile(str) || isImageFile(str);
    }

    public final boolean isVideoFile(String filename) {
        if (filename == null) {
            return false;
        }
        String lowercase = filename.toLowerCase(Locale.ROOT);
        if (lowercase.endsWith(".mp4") || lowercase.endsWith(".3gp") || lowercase.endsWith(".mov") || lowercase.endsWith(".m4v") || lowercase.endsWith(".avi") || lowercase.endsWith(".mkv")) {
            return true;
        }
        return false;
    }
}
