/*
 * The tests' phone gallery: a media provider (authority "media") serving the pictures a test gives it under their
 * media ids (content://media/external/images/media/<id>), each with its file's name as its
 * display name.
 */
package gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Every lookup keys on the Uri's last path segment alone, so .../media/7 finds the picture a test
 * put under "7".
 */
public class GalleryProvider extends ContentProvider {
    /** The pictures by media id. */
    public final Map<String, File> pictures = new HashMap<>();

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File picture = pictures.get(uri.getLastPathSegment());
        // An unknown id yields null rather than an empty cursor.
        if (picture == null) return null;
        // One DISPLAY_NAME column and one row, whatever projection is asked for.
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
        cursor.addRow(new Object[] {picture.getName()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File picture = pictures.get(uri.getLastPathSegment());
        // Unknown ids throw FileNotFoundException carrying the Uri.
        if (picture == null) throw new FileNotFoundException(uri.toString());
        // The mode is ignored: every descriptor opens read-only.
        return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override public String getType(Uri uri) { return "image/*"; }
    /**
     * Writes change nothing: insert returns null and delete and update report zero rows, so tests
     * fill pictures directly.
     */
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
