package storage;

import android.app.Application;

import java.io.File;

/**
 * Makes sure the app's own storage folders exist before anything writes to them.
 */
public final class StorageInitializer {
    public static final StorageInitializer instance = new StorageInitializer();

    public File filesDir;
    public File cacheDir;

    public final void init(Application application) {
        filesDir = application.getFilesDir();
        cacheDir = application.getCacheDir();
        filesDir.mkdirs();
        cacheDir.mkdirs();
    }
}
