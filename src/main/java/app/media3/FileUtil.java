/*
 * Static helpers for files, memory sizes and saving bitmaps. Most path helpers treat a null path
 * as missing and return false, 0 or an empty name instead of throwing. The memory helpers read the
 * VM heap limit and ActivityManager.
 */
package app.media3;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(String path) {
        return fileExists(path);
    }

    public static boolean deleteFile(String path) {
        // Removes only a file or an empty directory; use delete for whole trees.
        return path != null && new File(path).delete();
    }

    public static long getFileSize(String path) {
        // A missing file also gives 0, because File.length returns 0 for it.
        return path == null ? 0L : new File(path).length();
    }

    public static boolean isImageFile(String path) {
        return MediaFileChecker.instance.isImageFile(path);
    }

    /**
     * Deletes a directory tree from the bottom up, because a non-empty directory cannot be
     * removed. The result reports only the top entry, so a child that stays makes it false.
     */
    public static boolean delete(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) return false;
        // This is null for a plain file, which is then deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child.getPath());
        }
        return file.delete();
    }

    /** The file's text, or null when it cannot be read. */
    public static String readString(String path) {
        try {
            // Reads the whole file into memory and decodes it as UTF-8. A null path fails inside
            // the try and gives null.
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean mkdirs(String path) {
        // Returns false if the directory already exists, because File.mkdirs does.
        return path != null && new File(path).mkdirs();
    }

    public static String getFileName(String path) {
        return path == null ? "" : new File(path).getName();
    }

    public static String getNameWithoutExtension(String name) {
        int dot = name.lastIndexOf('.');
        // The check is dot > 0, so a leading-dot name such as ".nomedia" stays whole, and
        // "a.b.mp4" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The heap the app may use, in bytes. */
    public static long getMaxMemory(Context context) {
        long heap = Runtime.getRuntime().maxMemory();
        if (context == null) return heap;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The smaller of the VM limit and the memory class, which is in MB. For example, a class
        // of 256 gives 268435456 bytes.
        return am == null ? heap : Math.min(heap, am.getMemoryClass() * 1024L * 1024L);
    }

    /** The device's total memory in MB. */
    public static long getTotalMemory(Context context) {
        // Unlike getMaxMemory, a non-null context is required here.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // For example, 4294967296 bytes gives 4096.
        return info.totalMem / (1024L * 1024L);
    }

    /** format 0 writes PNG, any other JPEG. */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality, int format) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so quality has an effect only for JPEG. The stream is closed by
            // try-with-resources, and the result is compress's own success flag.
            return bitmap.compress(format == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
