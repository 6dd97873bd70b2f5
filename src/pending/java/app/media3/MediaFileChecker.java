package app.media3;

import java.util.Locale;

public final class MediaFileChecker {
    public static final MediaFileChecker instance = new MediaFileChecker();

    public final boolean isImageFile(String filename) {
        if (filename == null) {
            return false;
        }
        String lowercase = filename.toLowerCase(Locale.ROOT);
        if (eg.n_2.p(lowercase, ".bmp", false, 2, null) || eg.n_2.p(lowercase, ".png", false, 2, null) || eg.n_2.p(lowercase, ".jpg", false, 2, null) || eg.n_2.p(lowercase, ".jpeg", false, 2, null)) {
            return true;
        }
        return false;
    }

    public final boolean isMediaFile(String str) {
        return isVideoFile(str) || isImageFile(str);
    }

    public final boolean isVideoFile(String filename) {
        if (filename == null) {
            return false;
        }
        String lowercase = filename.toLowerCase(Locale.ROOT);
        if (eg.n_2.p(lowercase, "", false, 2, null) || eg.n_2.p(lowercase, "", false, 2, null) || eg.n_2.p(lowercase, "", false, 2, null) || eg.n_2.p(lowercase, "", false, 2, null) || eg.n_2.p(lowercase, ".avi", false, 2, null) || eg.n_2.p(lowercase, ".mkv", false, 2, null)) {
            return true;
        }
        return false;
    }
}
