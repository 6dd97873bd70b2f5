package bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.core.AppHolder;

/**
 * The editor's work folder, where decoded pictures and frames are kept.
 */
public final class BitmapLoader {
    public static String workDir;

    public static void init(String directoryPath, String workDirName) {
        File dir = new File(directoryPath, workDirName);
        dir.mkdirs();
        workDir = dir.getAbsolutePath() + File.separator;
    }

    /** A folder of that name in the work folder, ending with a separator. */
    public static String getDirPath(String name) {
        return workDir + name + File.separator;
    }

    public static Bitmap loadResource(int resId) {
        return BitmapFactory.decodeResource(AppHolder.application.getResources(), resId);
    }

    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }
}
