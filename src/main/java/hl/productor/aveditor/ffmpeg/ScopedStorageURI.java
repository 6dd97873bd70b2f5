package hl.productor.aveditor.ffmpeg;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import app.util2.AppContext;

/**
 * Whether the editor opens media through content URIs (scoped storage) instead of file paths.
 */
public final class ScopedStorageURI {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        ScopedStorageURI.enabled = enabled;
    }

    /**
     * The media-store content URI of a file path, or its file URI when the media store does not
     * know it. SQL takes the path as a parameter.
     */
    public static String toContentUri(String path) {
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor c = AppContext.getContentResolver().query(files, new String[] {MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + "=?", new String[] {path}, null)) {
            if (c != null && c.moveToFirst()) return ContentUris.withAppendedId(files, c.getLong(0)).toString();
        } catch (RuntimeException ignored) {
            // no media store: fall back to the file URI
        }
        return Uri.fromFile(new File(path)).toString();
    }
}
