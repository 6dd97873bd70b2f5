package hl.productor.aveditor.ffmpeg;

/**
 * Whether the editor opens media through content URIs (scoped storage) instead of file paths.
 */
public final class ScopedStorageURI {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        ScopedStorageURI.enabled = enabled;
    }
}
