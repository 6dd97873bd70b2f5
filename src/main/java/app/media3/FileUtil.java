package app.media3;

import java.io.File;

public final class FileUtil {
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(String path) {
        return fileExists(path);
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static long getFileSize(String path) {
        return path == null ? 0L : new File(path).length();
    }

    public static boolean isImageFile(String path) {
        return MediaFileChecker.instance.isImageFile(path);
    }
}
