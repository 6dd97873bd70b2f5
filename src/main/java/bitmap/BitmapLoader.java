package bitmap;

import java.io.File;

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
}
